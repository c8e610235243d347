/*
 * Acts as a container fragment that inflates an empty container layout and, in onCreate, fills it
 * with either the service-editing screen or the services list. The choice comes from the
 * create_worker flag, which newInstance writes into the caller's Bundle or a fresh one. onCreate
 * reads that flag back along with a worker id and then hands the child fragment to
 * replaceFragmentWithoutStack.
 */
package ru.garnetix.beauty.business.module.navigation.more.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.module.navigation.more.services.editservices.EditServicesFragment

class ServicesWrapper : BaseAppFragment() {
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_container, container, false)

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        val arguments = arguments
        val worker = Worker()
        var createWorker = false
        if (arguments != null) {
            createWorker = arguments.getBoolean("create_worker")
            // getInt returns 0 when worker_id is absent, so the editing screen then receives id 0.
            worker.id = arguments.getInt("worker_id")
            worker.surname = arguments.getString("name")
            worker.service = arguments.getParcelable<Service>("service")
            // This changes the same Bundle that is passed on to ServicesFragment, so the list
            // screen always starts with CHOOSE_MODE false.
            arguments.putBoolean("CHOOSE_MODE", false)
        }
        if (createWorker) replaceFragmentWithoutStack(EditServicesFragment.newInstance(worker.id))
        else replaceFragmentWithoutStack(ServicesFragment.newInstance(arguments))
    }

    companion object {
        fun newInstance(args: Bundle?, isWorkerMode: Boolean): Fragment {
            // The caller's Bundle is reused rather than copied, so the create_worker flag is also
            // written into the caller's object.
            val bundle = args ?: Bundle()
            val fragment = ServicesWrapper()
            bundle.putBoolean("create_worker", isWorkerMode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
