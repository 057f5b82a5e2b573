/*
 * Supplies fragments and their titles to a pager by position from two parallel collections, so
 * titles needs an entry for every fragment index. Because getItemPosition always returns
 * POSITION_NONE, each notifyDataSetChanged makes the pager drop and recreate every page.
 * clearFragments empties the list without notifying, so a caller must notify afterwards.
 */
package app.practice.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * 带标题的Fragment适配器
 */
class TitledFragmentPagerAdapter(
    fm: FragmentManager?,
    //Fragment集合
    private val fragments: MutableList<Fragment>?,
    //标题列表
    private val titles: Array<String>
) : FragmentStatePagerAdapter(fm!!) {
    /**
     * 得到对应位置的Fragment
     */
    override fun getItem(position: Int): Fragment {
        return fragments!!.get(position)
    }

    /**
     * 得到Fragment标题
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * 返回Fragment总数量
     */
    override fun getCount(): Int {
        return fragments!!.size
    }

    init {
        notifyDataSetChanged()
    }

    /**
     * 清空Fragment
     */
    fun clearFragments() {
        if (fragments != null) {
            fragments.clear()
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }
}
