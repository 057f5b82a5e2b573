package app.practice.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * 串题详情的“当季题/往期题”两页；clearItems 后重新加载时旧页不再保留
 */
class SeriesPagerAdapter(fm: FragmentManager, fragments: List<Fragment>?, private val titles: Array<String>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList(fragments ?: listOf())

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getItemPosition(item: Any) = POSITION_NONE

    fun clearItems() = fragments.clear()
}
