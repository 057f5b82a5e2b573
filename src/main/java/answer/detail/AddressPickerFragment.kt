/*
 * Shows a scrollable list of divisions grouped by index letter, with a side bar for jumping
 * between letters, and hands a picked location back to the host activity. The groups arrive as a
 * serializable list in the arguments, which newInstance writes and onCreateView reads.
 * setupAddressList then flattens them into one division list for DivisionAdapter and fills the
 * side bar with the group letters. The letter written onto each group's first division is what
 * scrollToInitial later looks up to find where to scroll.
 */
package answer.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AddressSelectBinding
import app.practice.adapter.DivisionAdapter
import app.practice.adapter.LocationAdapter
import com.dratevex.ielts.ui.base.BaseFragment
import com.dratevex.ielts.ui.practice.entity.Division
import com.dratevex.ielts.ui.practice.entity.Initial
import com.dratevex.ielts.ui.practice.entity.Location
import com.dratevex.ielts.ui.practice.view.activity.SurePassAddressActivity

class AddressPickerFragment : BaseFragment() {
    private var binding: AddressSelectBinding? = null
    private var addressList: ArrayList<Initial>? = null
    private var divisions: ArrayList<Division>? = null
    private var adapter: DivisionAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddressSelectBinding.inflate(inflater)

        if (arguments != null) {
            // The cast is unchecked; it relies on newInstance having stored an ArrayList<Initial>
            // under ADDRESS_LIST.
            addressList = requireArguments().getSerializable(ADDRESS_LIST) as ArrayList<Initial>?
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAddressList()
    }

    private fun setupAddressList() {
        if (!addressList.isNullOrEmpty()) {
            binding?.sideBar?.setIndexItems(addressList!!.map { it.initial }.toTypedArray())
            // Example: groups A=[x, y] and B=[z] give divisions [x(A), y, z(B)], so tapping B
            // later scrolls to position 2.
            divisions = ArrayList()
            // Flatten the groups; the first division of each group carries its index letter
            for (initial in addressList!!) {
                if (initial.divisions != null && initial.divisions.isNotEmpty()) {
                    // This writes onto the division objects from the argument list itself, not
                    // onto copies.
                    initial.divisions[0].initial = initial.initial
                    divisions?.addAll(initial.divisions)
                }
            }

            layoutManager = LinearLayoutManager(context)
            binding?.rvAddress?.layoutManager =
                layoutManager

            adapter = DivisionAdapter(
                context,
                divisions, object : LocationAdapter.LocationSelectListener {

                    override fun onLocationSelected(location: Location) {
                        // A picked location is reported only when the host is
                        // SurePassAddressActivity, under the key "exam_location"; in any other
                        // host the tap does nothing.
                        if (context is SurePassAddressActivity) {
                            (context as SurePassAddressActivity).returnResult(location, "exam_location")
                        }
                    }

                })
            binding?.rvAddress?.adapter = adapter
        }

        // The listener is set even when the list was empty, and scrollToInitial then returns early
        // because no adapter exists.
        binding?.sideBar?.setOnSelectIndexItemListener { letter: String ->
            scrollToInitial(
                letter
            )
        }
    }

    private fun scrollToInitial(initial: String) {
        val mList = adapter?.list ?: return
        // This matches the letter written onto the first division of each group, so the list
        // scrolls to the top of that group.
        val location = mList.firstOrNull {
            it.initial== initial
        }
        val index = mList.indexOf(location)
        layoutManager?.scrollToPositionWithOffset(index, 0)
    }

    companion object {
        private const val ADDRESS_LIST = "ADDRESS_LIST"
        fun newInstance(list: ArrayList<Initial>): AddressPickerFragment {
            val fragment = AddressPickerFragment()
            val args = Bundle()
            args.putSerializable(ADDRESS_LIST, list)
            fragment.arguments = args
            return fragment
        }
    }
}
