/*
 * Edits the text of the repeat-visit notification template and shows a live preview of it. Once
 * the view exists, the presenter loads event 121 and answers through setupView, which fills the
 * editor and the field list. Each edit then redraws the preview by swapping field keys for their
 * examples. Saving from the toolbar sends the editor text to the presenter, and
 * onSuccessEditTemplate leaves the screen.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.notificationTemplate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.data.model.SmsEventData
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment

class RepeatVisitNotificationFragment : BaseMvpFragment(),Toolbar.OnMenuItemClickListener,
    RepeatVisitNotificationMvpView {

    companion object {
        const val REPEAT_VISIT_EVENT_ID = 121

        private const val TEST_REPEAT_VISIT_EVENT_ID = 121

    }

    /**
     * Created and attached in onCreate and detached in onDetach, so it outlives the view being
     * recreated.
     */
    private var presenter: RepeatVisitNotificationMvpPresenter<RepeatVisitNotificationMvpView>? = null
    /**
     * Set by setupView; until then, createText returns its input unchanged.
     */
    private var data: SmsEventData? = null

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(Beauty.getStr(R.string.notification_template))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        presenter = RepeatVisitNotificationPresenter()
        presenter?.onAttach(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu clicks are handled through the host's toolbar listener, not through
        // onOptionsItemSelected.
        context?.getToolbar()?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.profile_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            presenter?.editTemplate(
                TEST_REPEAT_VISIT_EVENT_ID,
                1,
                7,
                requireView().findViewById<EditText>(R.id.etTimeToSignUp).text.toString()
            )
        }
        // Every menu item is reported as handled, including items other than save.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_repeat_visit_notification_template, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.getEvent(TEST_REPEAT_VISIT_EVENT_ID)
        view.findViewById<EditText>(R.id.etTimeToSignUp).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Rebuilds the preview on each keystroke; the comparison skips assigning text that is
            // already shown.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val text = createText(view.findViewById<EditText>(R.id.etTimeToSignUp).text.toString())
                if (text != view.findViewById<TextView>(R.id.tvTimeToSignUp).text.toString()) {
                    view.findViewById<TextView>(R.id.tvTimeToSignUp).text = text
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

    }

    override fun setupView(data: SmsEventData) {
        // Results that arrive when there is no view are dropped, because every step below needs
        // requireView.
        if (view == null) return
        requireView().visibility = View.VISIBLE
        // Stored before createText runs, so the preview uses the new fields.
        this.data = data
        data.templates?.firstOrNull()?.types?.firstOrNull()?.let { typeTemplate ->
            requireView().findViewById<TextView>(R.id.tvTimeToSignUp).text = createText(typeTemplate.default ?: "")
            // setText fires the text watcher, which rebuilds the same preview a second time.
            requireView().findViewById<EditText>(R.id.etTimeToSignUp).setText(typeTemplate.default)
        }
        requireView().findViewById<RecyclerView>(R.id.rvFields).run {
            val keysAdapter = RepeatVisitFieldAdapter()
            keysAdapter.setItems(data.fields)
            adapter = keysAdapter
        }
    }

    private fun createText(string: String): String {
        // Applies each field to the running text in list order, so a later key can also match text
        // that an earlier example put in. For example, with key [name] and example Sample, 'Hi
        // [name]' becomes 'Hi Sample'. A field with an empty example leaves its key in place.
        return data?.fields?.fold(string){
                acc, i -> if (i.key?.let { acc.contains(it) } == true && !i.example.isNullOrEmpty()) {
            acc.replace(i.key.toString(), i.example.toString())
        } else {
            acc
        }
        } ?: string
    }

    override fun onSuccessEditTemplate() {
        popBackStack()
    }

    override fun onDetach() {
        super.onDetach()
        presenter?.onDetach()
    }

}
