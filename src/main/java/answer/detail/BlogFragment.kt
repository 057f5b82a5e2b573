/*
 * Shows a web page whose address arrives in the fragment arguments under the "FOLLOW_BLOG" key.
 * newInstance stores the address and onCreate reads it back. onCreateView inflates the binding,
 * and onViewCreated then loads the page and wires the two buttons, so loading needs both the
 * argument and the binding. The button clicks reach the host only when it is a
 * FollowRecordActivity.
 */
package answer.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.databinding.FollowBlogFragmentBinding
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.view.activity.FollowRecordActivity

class BlogFragment : BaseFragment() {

    /**
     * Read in onCreate; null when the fragment was created without arguments, in which case no
     * page is loaded.
     */
    private var blogUrl: String? = null

    private var binding: FollowBlogFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blogUrl = arguments?.getString("FOLLOW_BLOG")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FollowBlogFragmentBinding.inflate(layoutInflater)
        // The binding is assigned on the line above, so the assertion holds here; loadBlog and the
        // button listeners reuse the same binding later.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads only when the address is non-null and non-empty, so an empty string leaves the
        // WebView blank.
        blogUrl?.takeIf { !TextUtils.isEmpty(it) }?.let { loadBlog(it) }
        binding?.btnCancel?.setOnClickListener{onBackClick(it)}
        binding?.tvSure?.setOnClickListener{onCloseClick(it)}

    }

    /**
     * Applies all settings and clients before calling loadUrl, so they already hold for the first
     * load; if the binding is null, every safe call is skipped and nothing loads.
     */
    fun loadBlog(url: String) {
        val webChromeClient = WebChromeClient()
        val settings = binding?.webContent?.settings
        settings?.javaScriptEnabled = true //是否开启JavaScript支持
        settings?.allowFileAccess = true
        settings?.useWideViewPort = true //适应分辨率
        settings?.setSupportZoom(true) //是否支持缩放
        settings?.builtInZoomControls = true //是否显示缩放按钮
        settings?.displayZoomControls = false
        settings?.loadWithOverviewMode = true //缩放至屏幕大小
        settings?.domStorageEnabled = true //设置本地DOM存储
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE //关闭缓存
        settings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings?.blockNetworkImage = false
        binding?.webContent?.webChromeClient = webChromeClient
        // Returning false lets the WebView follow each link itself, so navigation stays inside
        // this view.
        binding?.webContent?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

        }
        // This assignment replaces the client set a few lines above, so this empty subclass is the
        // one in effect.
        binding?.webContent?.webChromeClient = object : WebChromeClient() {}
        binding?.webContent?.loadUrl(url)
    }
    /**
     * Both handlers ignore the clicked view and act only through the host activity; with any other
     * host, or a null context, they do nothing.
     */
    private fun onBackClick(view: View) {
        if (context is FollowRecordActivity){
            (context as FollowRecordActivity).stopPlaybackAndClear()
        }
    }
    private fun onCloseClick(view: View) {
        if (context is FollowRecordActivity){
            (context as FollowRecordActivity).showRecordPopup()
        }
    }

    companion object Factory {
        /**
         * Stores the address under the same key that onCreate reads.
         */
        fun newInstance(blog: String): BlogFragment {
            val blogFragment = BlogFragment()
            val bundle = Bundle()
            bundle.putSerializable("FOLLOW_BLOG", blog)
            blogFragment.arguments = bundle
            return blogFragment
        }
    }
}
