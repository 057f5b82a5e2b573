/*
 * Shows the user's collections as a title bar with a back button above a tab strip bound to a
 * ViewPager of word and sentence collection fragments. onCreate inflates the binding before it
 * calls initTabs, because initTabs dereferences that binding.
 */
package com.dratevex.ielts.ui.practice.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import answer.detail.CollectListFragment as SentenceCollectFragment
import answer.detail.WordCollectFragment
import app.databinding.MyCollectAcBinding
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseActivity

class MyCollectActivity : BaseActivity() {
    private var binding: MyCollectAcBinding? = null
    private lateinit var titles: Array<String>
    private var fragments: ArrayList<Fragment>? = null

    private fun initTabs() {
        //设置顶部内容view的margin
        applyStatusBarTopMargin(binding!!.include7.layout)
        binding?.include7?.backIcon?.setOnClickListener {
            appManager.finishActivity(this)
        }
        binding?.include7?.titleView?.text = context.getString(R.string.tv_home_my_coll)
        titles = context.resources.getStringArray(R.array.my_coll_tab)
        fragments = ArrayList()


        // Each tab title is matched against the word and sentence tab strings to choose its
        // fragment, so the order of the string array sets the page order; a title that matches
        // neither string adds no fragment.
        for (str in titles) {
            if (str == context.getString(R.string.tv_tab_word)) {
                fragments!!.add(WordCollectFragment.newInstance())
            } else if (str == context.getString(R.string.tv_tab_sentence)) {
                fragments!!.add(SentenceCollectFragment.newInstance())
            }
        }
        binding?.msltContent?.setViewPager(binding?.vpContent, titles, this, fragments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this, true);
        binding = MyCollectAcBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initTabs()
    }

}
