package com.dratevex.ielts.ui.home.view.activity

import android.os.Bundle
import android.content.Intent
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import aichat.AiTalkViewModel
import aichatview.AIChatFragment
import navigation.ActivityNavigator
import answer.detail.PracticeRecordFragment
import app.databinding.MainActivityBinding
import app.teltevel.WordHighlighter
import com.dratevex.apebase.api.ApiHelper
import com.dratevex.apebase.rxbus.RxBus
import com.dratevex.apebase.util.Utils
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.application.ApeApplication
import com.dratevex.ielts.ui.base.BaseActivity
import com.dratevex.ielts.ui.home.entity.DeleteAccountEvent
import com.dratevex.ielts.ui.home.view.fragments.HomeFragment
import com.dratevex.ielts.ui.home.view.fragments.MineFragment
import com.dratevex.ielts.weight.FragmentChangeManagerV1
import analytics.EventTracker
import update.UpdateHelper
import updateconfig.UpdateConfig

class MainActivity : BaseActivity() {
    /**
     * Index order here is the tab index used by onNavItemSelected: 0 HomeFragment, 1
     * AIChatFragment, 2 PracticeRecordFragment, 3 MineFragment. setupTabs must keep this add
     * order.
     */
    private val fragmentList: ArrayList<Fragment> by lazy { ArrayList() }
    private var fragmentChanger: FragmentChangeManagerV1? = null
    private var currentFragment: Fragment? = null

    private lateinit var binding: MainActivityBinding
    private var viewModel: AiTalkViewModel? = null

    // AI-Chat 是否被隐藏（默认隐藏）。控制红点仅在显示时出现
    private var aiChatHidden: Boolean = true

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarStyle(this@MainActivity, true)
        binding = MainActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this@MainActivity).get(AiTalkViewModel::class.java)
        setContentView(binding.getRoot())
        // Fills fragmentList before it is handed to FragmentChangeManagerV1, so the list is
        // complete when the manager receives it.
        setupTabs()

        fragmentChanger = FragmentChangeManagerV1(
            supportFragmentManager,
            R.id.fl_home,
            fragmentList
        )

        // Registered after fragmentChanger exists. Selecting home from the event runs
        // onNavItemSelected, which dereferences fragmentChanger with !!.
        observeDeleteAccount()

        viewModel?.getUnreadCount()?.observe(this, Observer { count ->
            val showRed = count > 0
            // 仅当 AI-Chat 未被隐藏且有未读时显示；其他情况一律隐藏
            if (showRed && !aiChatHidden) {
                binding.ivUnread.visibility = View.VISIBLE
            } else {
                binding.ivUnread.visibility = View.GONE
            }
        })

        handleIntent(intent)
        checkUpdate()
    }


    /**
     * 处理传入 Intent 中的参数
     * @param intent 传入的意图，可以为 null
     */
    private fun handleIntent(intent: Intent?) {
        val aiModel = intent?.getStringExtra("AI_MODEL")
        val characterId = intent?.getStringExtra("AI_CHARACTER_ID")
        val characterName = intent?.getStringExtra("AI_CHARACTER_NAME")
        // Null only when the intent is null. TO_LOGIN takes precedence, and any AI extras in the
        // same intent are ignored.
        val to_login: Boolean? = intent?.getBooleanExtra("TO_LOGIN", false)
        // 需要登录时直接跳转登录页
        if (to_login == true) {
            ActivityNavigator.startLogin(context)
            return
        }
        // The chat page opens only when AI_MODEL is present. The character id and name may still
        // be null and are passed on as they are.
        if (aiModel == null) return
        // 如果包含 AI 模型，跳转到 AI 聊天页面
        val bundle = Bundle()
        bundle.putSerializable("AI_MODEL", aiModel)
        bundle.putSerializable("AI_CHARACTER_ID", characterId)
        bundle.putSerializable("AI_CHARACTER_NAME", characterName)
        ActivityNavigator.startAiChat(context, bundle)
    }

    /**
     * 检查 App 是否需要更新
     * 使用 UpdateHelper 单例
     */
    private fun checkUpdate() {
        val config = UpdateConfig()
        config.isDebug = ApiHelper.isDevBuild
        val helper = UpdateHelper
        helper.checkUpdate(context, config, this)
    }

    /**
     * 监听删除账号事件
     * 如果删除成功，切换到首页 Tab
     */
    private fun observeDeleteAccount() {
        subscription = RxBus.getDefault().toObservable(DeleteAccountEvent::class.java)
            .subscribe { event: DeleteAccountEvent? ->
                if (event != null && event.success) {
                    binding.navView.setSelectedItemId(R.id.navigation_home)
                }
            }
    }

    /**
     * 初始化底部 Tab
     */
    private fun setupTabs() {
        fragmentList.add(HomeFragment())
        fragmentList.add(AIChatFragment())
        fragmentList.add(PracticeRecordFragment())
        fragmentList.add(MineFragment())
        // 设置 BottomNavigationView 样式
        binding.navView.setLabelVisibilityMode(com.google.android.material.navigation.NavigationBarView.LABEL_VISIBILITY_LABELED)
        binding.navView.setItemIconTintList(null)
        // 设置底部导航点击监听
        binding.navView.setOnItemSelectedListener { item: MenuItem -> this.onNavItemSelected(item) }

        // 默认隐藏 AI-Chat Tab
        val aiItem = binding.navView.getMenu().findItem(R.id.ai_chat)
        // Hidden until setAiChatVisible(true), which matches aiChatHidden starting as true.
        aiItem.setVisible(false)

        // 根据开关控制雅思圈 Tab 的显示状态
        if (ApiHelper.needsRefresh) {
            // 隐藏
            binding.vCircl.visibility = View.GONE
            binding.navView.getMenu().findItem(R.id.ielts_circle).setVisible(false)
        } else {
            // 显示
            binding.vCircl.visibility = View.VISIBLE
            binding.navView.getMenu().findItem(R.id.ielts_circle).setVisible(true)
        }
    }

    /**
     * 底部 Tab 被点击时触发
     * @param item 被点击的菜单项
     */
    private fun onNavItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.ai_chat -> {
                EventTracker.onEvent(context,"1001076")
                // Every branch of onNavItemSelected uses fragmentChanger with !!. It is set in
                // onCreate, so tab selection must not happen before that.
                fragmentChanger!!.setFragments(1)
            }
            R.id.ielts_circle -> fragmentChanger!!.setFragments(2)
            R.id.navigation_home -> fragmentChanger!!.setFragments(0)
            R.id.navigation_mine -> fragmentChanger!!.setFragments(3)
        }
        // 取当前 Fragment 的实例并按类型刷新
        currentFragment = fragmentChanger!!.getCurrentFragment()
        val cf = currentFragment
        if (cf is MineFragment) {
            val mine: MineFragment? = cf
            mine?.onResume()
        } else if (cf is AIChatFragment) {
            val card: AIChatFragment? = cf
            card?.onResume()
            card?.refresh()
        } else if (cf is PracticeRecordFragment) {
            val expand: PracticeRecordFragment? = cf
            expand?.onResume()
            expand?.refreshIfLoggedIn()
        } else if (cf is HomeFragment) {
            val hp: HomeFragment? = cf
            hp?.onResume()
        }
        // 切换到任意tab后，立即刷新未读
        viewModel?.refreshUnread()
        // Returning true lets the navigation view mark the item as selected.
        return true
    }

    fun refreshData() {
        viewModel?.refreshUnread()
    }

    /**
     * 设置 AI-Chat Tab 的可见性
     */
    fun setAiChatVisible(visible: Boolean) {
        // 记录可见性，用于红点控制
        aiChatHidden = !visible
        val item = binding.navView.getMenu().findItem(R.id.ai_chat)
        item.setVisible(visible)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared static context when this activity is destroyed.
        Utils.context = null
    }

    /**
     * 监听返回按钮事件
     */
    @Override
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // On the home tab, back clears stringList, exits the app and then falls through to super.
        // On any other tab it selects home and returns without calling super, so the activity
        // stays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 当前选中的底部导航项
            val currentSelectionId = binding.navView.getSelectedItemId()
            if (currentSelectionId == R.id.navigation_home) {
                // 当前已经在首页，点击返回走退出逻辑
                ApeApplication.stringList.clear()
                appManager.AppExit(context)
            } else {
                // 如果不是首页，则自动切换到首页 Tab
                binding.navView.setSelectedItemId(R.id.navigation_home)
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @Override
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Extras delivered to an existing instance are handled from the parameter, not from
        // getIntent().
        handleIntent(intent)
    }

    /**
     * 页面可见时刷新数据，确保从后台切回时能及时更新
     */
    @Override
    override fun onResume() {
        super.onResume()
        // 刷新当前Fragment
        currentFragment?.onResume()
        // 刷新未读消息
        viewModel?.refreshUnread()
        WordHighlighter.clearAll()
    }
}
