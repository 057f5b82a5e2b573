/*
 * Binds event banner entries to HomeActItemBinding rows and opens an entry's web_url in the system
 * browser when its row is tapped. Each row loads the entry's image through ImageManager, with
 * ic_default_banner as the fallback drawable. The loader depends on the device: tablets get the
 * rounded loader and other devices get the plain one. There is one view type, and the adapter
 * holds no state beyond the base adapter's context and list.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratevex.ielts.R
import com.dratevex.ielts.ui.base.BaseRecyclerAdapter
import com.dratevex.ielts.ui.home.entity.EventItem
import com.dratevex.ielts.utils.CheckUtils
import com.dratevex.ielts.utils.ImageManager
import com.dratevex.ielts.utils.WebUtils
import app.databinding.HomeActItemBinding

/**
 * 首页 Banner
 */

class EventBannerAdapter(context: Context, list: List<EventItem>) :
    BaseRecyclerAdapter<EventItem>(context, list) {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = HomeActItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return EventBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EventBannerViewHolder) {
            // The element is cast to EventItem, and there is no null early return here as there is
            // in the other adapters.
            val item = list[position] as EventItem
            //大屏显示圆角，其他尺寸其他显示
            if (CheckUtils.isTablet(context)) {
                ImageManager.loadRoundUrl(
                    context,
                    item.img_url,
                    holder.binding.ivBanner,
                    24,   //圆角尺寸
                    R.drawable.ic_default_banner
                )
            } else {
                ImageManager.loadImageDetail(
                    context, item.img_url, holder.binding.ivBanner, R.drawable.ic_default_banner
                )
            }
            holder.binding.root.setOnClickListener { view ->
                onBannerClicked(item, view)
            }
        }
    }

    private fun onBannerClicked(item: EventItem, view: View) {
        // A banner whose web_url is null or empty does nothing when tapped.
        if (!item.web_url.isNullOrEmpty()) {
            WebUtils.openSystemWeb(context, item.web_url)
        }
    }

    class EventBannerViewHolder(val binding: HomeActItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
