/*
 * Creates or edits one resource of the project that ProjectsDao reports as checked, by filling a
 * form from a Resource and sending its name and two switches as a multipart request to save it or
 * to remove it. The toolbar save item and the services link both go through saveResource. The
 * shared needBack flag records which of them started the save, so the response handler knows
 * whether to clear the back stack before opening the services screen. After a successful save or
 * delete, ResourcesFragment gets RESULT_OK with request code ADD_EDIT_RESOURCE.
 */
package ru.garnetix.beauty.business.fragment.resources

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import java.nio.charset.Charset

import org.apache.http.HttpEntity
import org.apache.http.entity.mime.MultipartEntityBuilder
import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.dialog.DeleteDialog
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.Resource
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class AddEditResourceFragment : ChildFragment(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener {

    private lateinit var fragmentView: View
    /**
     * Read once when the fragment is constructed; its id goes into both the save and the remove
     * query.
     */
    private var project: Project = ProjectsDao.getInstance().checkedProject
    /**
     * An id of 0 marks a new, unsaved resource, and that choice drives the title, the delete area,
     * the id field of the request and whether the response id is copied.
     */
    private var resource = Resource()
    /**
     * Set just before each saveResource call and read later in the asynchronous save response.
     */
    private var needBack = true

    override fun onResume() {
        super.onResume()

        GoogleAnalyticsHelper.sendView("Изменение ресурса")

        if(context is BeautyActivity)
            (context as BeautyActivity).disableDrawer()

        // For example, a blank Resource has id 0, so the add_resource title is shown.
        context?.setCurrentTitle(if (resource.id != 0) Beauty.getStr(R.string.edit_resource) else Beauty.getStr(R.string.add_resource))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_add_edit_resource, container, false)

        return fragmentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        if(context != null) {
            context?.getToolbar()?.setOnMenuItemClickListener(this)
        }

        inflater.inflate(R.menu.entry_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> {
                needBack = true
                saveResource()
            }
        }

        // Returns true for every item, so any menu click counts as handled, not only save.
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments != null)
            // Runs before setupView so the widgets show the passed resource rather than the blank
            // default.
            resource = requireArguments().getParcelable("resource") as Resource

        setupListeners()
        setupView()
    }

    private fun setupListeners() {
        requireView().findViewById<TextView>(R.id.tv_services).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
    }

    private fun setupView() {
        requireView().findViewById<EditText>(R.id.et_name).setText(resource.title)
        requireView().findViewById<Switch>(R.id.sw_active).isChecked = resource.active
        requireView().findViewById<Switch>(R.id.sw_show).isChecked = resource.showInJournal

        if (resource.id != 0)
            // Made visible only when the id is non-zero; for a new resource the visibility is left
            // as the layout sets it.
            requireView().findViewById<LinearLayout>(R.id.remove_area).visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // deletion confirmed in the delete dialog
            777 -> deleteResource()
        }
    }

    private fun saveResource() {
        // A failed check stops here, before any request is built.
        if (!testValue()) return

        MultiPartQuery(
            Queries.saveResource(project.id),
            context,
            saveListener(),
            saveParams(),
            Beauty.getStr(R.string.saving)
        ).execute()
    }

    private fun saveListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onError(error: String?, code: Int) {
                if(error != null)
                    Beauty.showToast(error)
            }

            override fun onAnswerReceived(jsonObject: JSONObject?) {
                if (jsonObject != null) {
                    // For a new resource the server's data.id is read, so a response of
                    // {"data":{"id":42}} sets resource.id to 42 and the services screen can open;
                    // for an existing resource the 0 is ignored.
                    val data = if (resource.id == 0) jsonObject.getJSONObject("data").getInt("id") else 0

                    if (resource.id == 0) resource.id = data
                }
                // Also runs when jsonObject is null, in which case a new resource keeps id 0 and
                // showServices shows the need-create toast instead of navigating.
                Beauty.showToast(R.string.service_successfully_saved)

                wrapper.sendResultToTarget(ResourcesFragment::class.java, ADD_EDIT_RESOURCE, Activity.RESULT_OK, null)

                // needBack is true only for the toolbar save; the in-form services button sets it
                // false. Either way showServices runs next.
                if (needBack) {
                    wrapper.clearBackStack()
                }

                showServices()
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_services) {
            needBack = false
            saveResource()
        }

        if (v.id == R.id.tv_delete) {
            showCancelDialog()
        }
    }

    /**
     * Opens ResourceServices only for a resource that has a server id, passing it under the same
     * "resource" key that onActivityCreated reads.
     */
    private fun showServices() {
        if (resource.id != 0) {
            val bundle = Bundle()
            bundle.putParcelable("resource", resource)
            wrapper.setFragment(ResourceServices(), bundle, true)
        } else {
            Beauty.showToast(R.string.alert_need_create_resource)
        }
    }

    private fun showCancelDialog() {
        DeleteDialog().apply {
            setHeader(this@AddEditResourceFragment.getString(R.string.attention))
            setMessage(this@AddEditResourceFragment.getString(R.string.delete_resource_notification))
        }.also {
            it.show(childFragmentManager, DeleteDialog::class.java.simpleName)
        }
    }

    private fun deleteResource() {
        // Sends no body, because the project and resource ids are carried by the query itself.
        MultiPartQuery(
            Queries.removeResource(project.id, resource.id),
            context,
            deleteListener(),
            null,
            Beauty.getStr(R.string.resource_remove)
        ).execute()
    }

    private fun deleteListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onError(error: String?, code: Int) {
                if(error != null)
                    Beauty.showToast(error)
            }

            override fun onAnswerReceived(jsonObject: JSONObject?) {
                Beauty.showToast(R.string.resource_removed)

                wrapper.sendResultToTarget(ResourcesFragment::class.java, ADD_EDIT_RESOURCE, Activity.RESULT_OK, null)
                // Unlike a save, a delete always clears the back stack, since the form no longer
                // has anything to edit.
                wrapper.clearBackStack()
            }
        }
    }

    private fun testValue(): Boolean {
        val name = requireView().findViewById<EditText>(R.id.et_name)

        // Only an empty string fails this check, so a name made only of spaces passes.
        if (name.text.toString().isEmpty()) {
            Beauty.showToast(Beauty.getStr(R.string.name_must_not_be_empty))
            return false
        }

        return true
    }

    private fun saveParams(): HttpEntity {
        val builder = MultipartEntityBuilder.create()

        // Sent only for an existing resource; for a new one the id comes back in the save
        // response.
        if (resource.id != 0) builder.addTextBody("id", resource.id.toString())

        val title = requireView().findViewById<EditText>(R.id.et_name).text.toString()
        // Sent as raw UTF-8 bytes rather than a text body, so non-ASCII names such as Cyrillic
        // keep their encoding.
        builder.addBinaryBody("title", title.toByteArray(Charset.forName("UTF-8")))

        val active = requireView().findViewById<Switch>(R.id.sw_active)
        // Each switch is sent as "1" when checked and "0" otherwise.
        builder.addTextBody("active", if (active.isChecked) "1" else "0")

        val showInJournal = requireView().findViewById<Switch>(R.id.sw_show)
        builder.addTextBody("show_in_journal", if (showInJournal.isChecked) "1" else "0")

        return builder.build()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment pauses, so it does not stay open over the next
        // screen.
        Beauty.hideKeyboard(activity)
    }

    companion object {
        /**
         * Request code sent with every save and delete result to ResourcesFragment.
         */
        const val ADD_EDIT_RESOURCE = 111
    }

}
