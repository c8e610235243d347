/*
 * Runs a step-by-step appointment creation flow inside one fragment. A StepSequence lists the
 * screens, and nextStep and moveToStep swap child screens while a ProgressEntryAdapter marks the
 * reached and selected steps. Every screen edits one shared MultiEntry, the first element of
 * multiEntries, through the public mutators. Each mutator first calls clearState, which discards
 * times, copies and server reservations made for the old contents. Child screens report back
 * through onActivityResult request codes and a "workers" fragment result, and these route to the
 * mutators and advance the step. After the last step a summary screen receives multiEntries;
 * leaving the flow before that cancels reservations in onDestroy.
 */
package ru.garnetix.beauty.business.feature_appointment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._reservation.CancelReservationsUseCase
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.factory.StepFactory
import ru.garnetix.beauty.business.common.core.AppointmentImpl
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ReservationResponse
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.sequence.StepSequence
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.EntrySignals
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.feature_appointment.adapters.ProgressEntryAdapter
import ru.garnetix.beauty.business.feature_appointment.adapters.StepClickListener
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentWrapperCreateServiceBinding
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.feature_worker.WorkersFragment

class CreateEntryWrapper : BaseAppFragment() {

    /**
     * Ordered steps of the flow; built once in onCreate on a fresh start, otherwise taken from the
     * saved Bundle.
     */
    private var sequence: StepSequence? = null
    private var adapter: ProgressEntryAdapter? = null
    /**
     * Preselected time from the arguments; when non-null, onServicesReceived reserves that slot
     * instead of just advancing.
     */
    private var checkedTime: String? = null
    var checkedDate: String? = null
    private var client: Client? = null

    /**
     * Re-read from Repository in onRestoreState; the saved "project" value is not read back.
     */
    var project = Repository.getInstance().checkedProject
    /**
     * Index 0 is always the same object as multiEntry (added in onCreate or rebound in
     * onRestoreState); later elements come from addMultiCopy and are dropped by clearState.
     */
    var multiEntries = ArrayList<MultiEntry>()
    /**
     * Both step indexes start at -1, so the first nextStep moves both to 0. currentStep is the
     * furthest step reached; selectedStep is the one on screen, and it is lower when the user taps
     * back to an earlier step.
     */
    private var currentStep = -1
    private var selectedStep = -1
    private var multiEntry: MultiEntry = MultiEntry()
    private var worker: Worker? = null
    /**
     * Set once the summary is shown; onDestroy skips cancelling reservations while it is true.
     */
    private var isDeep: Boolean = false
    private var binding: FragmentWrapperCreateServiceBinding? = null
    /**
     * Guards the argument parsing and the first nextStep so they run once; saved across
     * recreation.
     */
    private var initStep: Boolean = false
    var services: ArrayList<Service>? = null
    private var needCreateReservation = false

    /**
     * Step screens are kept as single instances keyed by the fragment IDs that sequence steps
     * carry, so every visit to a step shows the same object. IDs 21 and 2421 are not in this map;
     * their start methods build new fragments.
     */
    private fun initFragments(): SparseArray<Fragment> {
        val sparseArray = SparseArray<Fragment>()
        sparseArray.put(26, ClientsFragment())
        sparseArray.put(83, MultipleWorkerFragment())
        sparseArray.put(84, MultipleServiceFragment())
        sparseArray.put(86, SingleWorkerFragment())
        sparseArray.put(92, TimeTypeFragment())
        return sparseArray
    }

    private var fragments: SparseArray<Fragment> = initFragments()

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Created on first use without synchronization; only cancelAllReservations uses it.
     */
    private val cancelReservationsUseCase by lazy(LazyThreadSafetyMode.NONE) {
        CancelReservationsUseCase(Repository.getInstance())
    }


    companion object {
        fun newInstance(args: Bundle): Fragment = CreateEntryWrapper().apply {
            arguments = args
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows a close icon while the flow is in front; onPause puts the up arrow back.
        context?.toolbar?.setNavigationIcon(R.drawable.ic_close)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWrapperCreateServiceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * On a fresh start this registers multiEntry as element 0, fills it from the arguments and
     * picks the sequence. On recreation the same fields come from onRestoreState instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stepFactory = StepFactory()
        adapter = ProgressEntryAdapter(createItemClick())
        AnalyticsHelper.sendEvent("add_appointment")

        if (savedInstanceState == null) {
            multiEntries.add(multiEntry)
            if (!initStep) {
                initEntryFromBundle()
            }
            // The hosting context is cast to AppointmentImpl; createMode 0 forces the shared entry
            // into mode 2.
            if ((context as AppointmentImpl?)?.createMode == 0) {
                multiEntry.mode = 2
            }

            if (checkedTime != null) {
                needCreateReservation = true
            }

            // The last flag is true for a freelancer project, when the journal params exist and
            // deny editing the whole journal, or when a worker came in the arguments. Null access
            // params give null, which is not equal to false.
            sequence = stepFactory.createSequence(
                client,
                checkedTime,
                (context as AppointmentImpl?)?.createMode ?: 0,
                project.isFreelancer ||
                        project.getJournalAccessParams()?.canEditAllJournal() == false
                        || worker != null
            )
        }
        // Registered on every create, because a listener tied to this fragment as lifecycle owner
        // is dropped when the fragment is destroyed.
        setFragmentResultListener()
    }

    /**
     * Listens on the activity's fragment manager, not childFragmentManager. Any "workers" result
     * advances one step, and its Bundle is ignored.
     */
    private fun setFragmentResultListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "workers",
            this
        ) { _, _ ->
            nextStep()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rebinds the adapter to the sequence and both step indexes each time the view is rebuilt.
        // The first nextStep runs only on a fresh start.
        sequence?.let { adapter?.setSequence(it) }
        adapter?.setStep(currentStep)
        adapter?.setSelectedStep(selectedStep)
        // Reset on every view rebuild, so coming back to this view means the summary no longer
        // counts as reached in onDestroy.
        isDeep = false
        binding?.progressView?.setAdapter(adapter)
        if (savedInstanceState == null && !initStep) {
            nextStep()
            initStep = true
        }
    }

    /**
     * The request codes are tested one after another rather than as else-if. processServiceTaps
     * runs for every code and filters the codes itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == EntrySignals.REMOVE_ALL_ENTRIES) {
            onRemoveAll()
        }

        processServiceTaps(requestCode, data)

        // Request code 7770 carries a "client" extra; receiving one sets the client and advances.
        if (requestCode == 7770) {
            onClientReceived(data)
        }

        if (requestCode == RequestCodes.EDIT_SERVICE) {
            onEditService(data)
        }

        if (requestCode == RequestCodes.SERVICES_CODE) {
            onServicesReceived(requestCode, resultCode, data)
        }

        // An added worker creates a new entry for that worker's id; a missing extra does nothing.
        if (requestCode == EntrySignals.ADD_WORKER) {
            val worker = data?.getParcelableExtra<Worker>("worker")
            worker?.let {
                addEntryByWorker(it.id)
            }
        }

        if (requestCode == EntrySignals.REMOVE_WORKER) {
            data?.getParcelableExtra<Worker>("worker")?.let {
                removeEntryByWorker(it.id)
            }
        }
    }

    /**
     * Removing all entries applies only while step 0 is selected and the sequence is not custom;
     * any other case ignores the signal.
     */
    private fun onRemoveAll() {
        if (selectedStep == 0) {
            if (sequence?.custom == true) {
                return
            }
            removeAllEntries()
        }
    }

    /**
     * The edited service is written into entry 0.
     */
    private fun onEditService(data: Intent?) {
        val service = data?.getParcelableExtra<Service>("service")
        service?.let { updateService(it, 0) }
    }

    /**
     * If a child screen sits on the back stack, the result is forwarded to
     * MultipleServiceFragment. Otherwise, with a preselected time, the first entry is reserved and
     * nextStep waits for the server; without one the flow advances at once. With a preselected
     * time and no entries, nothing happens.
     */
    private fun onServicesReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (childFragmentManager.backStackEntryCount > 0) {
            sendResultToTarget(
                MultipleServiceFragment::class.java,
                requestCode,
                resultCode,
                data
            )
        } else {
            if (needCreateReservation) {
                if (entries.isNotEmpty()) {
                    val entry = entries[0]
                    reserveTime(entry, checkedDate!!, checkedTime!!, 0)
                }
            } else {
                nextStep()
            }
        }

    }

    private fun onClientReceived(data: Intent?) {
        data?.getParcelableExtra<Client>("client")?.let {
            setClient(it)
            nextStep()
        }
    }

    /**
     * Service taps are handled only when no child screen is on the back stack.
     */
    private fun processServiceTaps(requestCode: Int, data: Intent?) {
        if (childFragmentManager.backStackEntryCount <= 0) {
            if (requestCode == EntrySignals.ADD_SERVICE) {
                data?.getParcelableExtra<Service>("service")?.let { clickedService ->
                    if (selectedStep == 1) {
                        addServiceToEntry(clickedService)
                    } else {
                        if (sequence?.custom != true) {
                            addEntryByService(clickedService)
                        } else {
                            addServiceToEntry(clickedService)
                        }
                    }
                }
            }

            if (requestCode == EntrySignals.REMOVE_SERVICE) {
                data?.getParcelableExtra<Service>("service")?.let { clickedService ->
                    if (selectedStep == 1 || sequence?.custom == true) {
                        removeServiceFromEntry(clickedService)
                    } else {
                        removeEntryByService(clickedService)
                    }
                }
            }
        }
    }

    /**
     * Reserves the slot for one entry on the server. On success it stores the returned ID and the
     * time at pos and advances, so the next screen sees a reserved entry; errors go to
     * viewModel.onError.
     */
    private fun reserveTime(entry: Entry, date: String, time: String, pos: Int) {
        showProgressDialog()


        viewModel.safeApiCall(
            call = {
                viewModel.repository.apiReservationAppointment(
                    MultiReservationRequest(entry, date, time)
                )
            },
            onSuccess = {
                viewModel.runOnUi {
                    hideProgressDialog()
                    // Only the first appointment ID in the response is stored, at position pos.
                    setReserveID((it.data as ReservationResponse.Data).appointments[0], pos)
                    setEntryTime(date, time, pos)
                    nextStep()
                }
            },
            onError = {
                viewModel.onError(it)
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Every key written here must match the one read in onRestoreState.
        outState.putParcelableArrayList("entries", multiEntries)
        outState.putParcelable("project", project)
        outState.putInt("current", currentStep)
        outState.putInt("selected", selectedStep)
        outState.putBoolean("init", initStep)
        outState.putBoolean("need_create_reservation", needCreateReservation)
        outState.putString("time", checkedTime)
        outState.putString("start_date", checkedDate)
        outState.putParcelable("client", client)
        outState.putParcelable("worker", worker)
        outState.putParcelable("BUNDLE_KEY_SEQUENCE", sequence)
    }

    override fun onRestoreState(savedState: Bundle) {
        super.onRestoreState(savedState)
        multiEntries = savedState.getParcelableArrayListExtra("entries", MultiEntry::class.java)
        // Rebinds multiEntry to element 0 so the index-0 invariant holds again, then drops its
        // reservation IDs. A later cancelAllReservations therefore finds none of them on this
        // entry.
        multiEntry = multiEntries[0]
        multiEntry.resetIDS()
        project = Repository.getInstance().checkedProject
        currentStep = savedState.getInt("current")
        selectedStep = savedState.getInt("selected")
        initStep = savedState.getBoolean("init")
        needCreateReservation = savedState.getBoolean("need_create_reservation")
        checkedTime = savedState.getString("time")
        checkedDate = savedState.getString("start_date")
        client = savedState.getParcelableExtra("client", Client::class.java)
        worker = savedState.getParcelableExtra("worker", Worker::class.java)
        // The !! requires a saved sequence, which onSaveInstanceState always writes.
        sequence = savedState.getParcelableExtra("BUNDLE_KEY_SEQUENCE", StepSequence::class.java)!!
    }


    fun setProgressVisibility(visibility: Boolean) {
        binding?.rlProgress?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Tapping a different step selects it, empties the child back stack and shows its screen.
     * currentStep stays as it is until nextStep rewinds it.
     */
    private fun createItemClick() = object : StepClickListener {
        override fun onStepClickListener(position: Int, fragmentID: Int) {
            if (position != this@CreateEntryWrapper.selectedStep) {
                this@CreateEntryWrapper.selectedStep = position
                adapter?.setSelectedStep(this@CreateEntryWrapper.selectedStep)
                clearBackStack()
                moveToStep(fragmentID)
            }
        }
    }

    fun moveToStep(fragmentID: Int) {
        // Every cached screen is first told of the step change with STEP_CHANGE, RESULT_OK and no
        // data.
        for (i in 0 until fragments.size()) {
            val fragment = fragments.valueAt(i)
            fragment.onActivityResult(
                EntrySignals.STEP_CHANGE,
                Activity.RESULT_OK,
                null
            )
        }

        // With a single source the single-choice screens are shown instead of the multiple ones
        val intent = when {
            // For example, key 84 with one source becomes 2421, which opens startChooseServices,
            // and key 83 becomes 86, which opens startChooseWorkers.
            fragmentID == 84 && multiEntry.sourceSize() == 1 -> 2421
            fragmentID == 83 && multiEntry.sourceSize() == 1 -> 86
            else -> fragmentID
        }


        // An ID that matches none of these cases leaves the current screen in place.
        when (intent) {
            84 -> startMultipleServicesChoose()
            2421 -> startChooseServices()
            26 -> startChooseClient()
            92 -> startChooseTime()
            86 -> startChooseWorkers()
            83 -> startMultipleWorkersChoose()
            // 21 is not a cached key, so startChooseWorker builds a new WorkersFragment.
            21 -> startChooseWorker()
        }
    }

    fun startMultipleServicesChoose() {
        replaceFragmentWithoutStack(fragments[84])
    }

    fun startMultipleWorkersChoose() {
        replaceFragmentWithoutStack(fragments[83])
    }

    /**
     * If the user went back, progress is cut to the selected step before both indexes advance. For
     * example, current 3 and selected 1 become 1, then 2, and step 2's screen opens. With a
     * sequence of size 3, current 2 becomes 3, which fails the check, so the summary is shown.
     */
    fun nextStep() {
        if (selectedStep < currentStep) {
            currentStep = selectedStep
            adapter?.setStep(currentStep)
        }

        currentStep++
        selectedStep++
        if (currentStep < (sequence?.size() ?: 0)) {
            val fragmentID = sequence?.steps?.get(currentStep)?.fragmentID
            moveToStep(fragmentID ?: 0)
            adapter?.setStep(currentStep)
            adapter?.setSelectedStep(selectedStep)
            return
        }
        replaceFragment(SuperEntrySummaryFragment.newInstance(multiEntries))
        isDeep = true
    }

    /**
     * Reads the launch arguments into the shared entry. A worker starts a new entry when none
     * exists; otherwise it only sets entry 0's worker.
     */
    private fun initEntryFromBundle() {
        services =
            arguments?.getParcelableArrayListExtra("services", Service::class.java)

        client = arguments?.getParcelableExtra("client", Client::class.java)
        client?.let { multiEntry.client = it }

        worker = arguments?.getParcelableExtra("worker", Worker::class.java)
        worker?.let {
            if (multiEntry.entries.isEmpty()) {
                addEntryByWorker(it.id)
            } else {
                multiEntry.getEntryAt(0)?.workerId = worker?.id ?: 0
            }
        }

        // Each added service clears the entry's time, so the services come before it.
        services?.let {
            it.forEach { service ->
                addServiceToEntry(service)
            }
        }

        checkedDate = arguments?.getString("date")
        checkedTime = arguments?.getString("time")
        // The time is applied only when both date and time were given.
        if (checkedDate != null && checkedTime != null) {
            setEntryTime(checkedDate!!, checkedTime!!, 0)
        }
    }

    /**
     * On step 0 of a non-custom sequence the picker gets all services across entries. Otherwise it
     * opens in settings mode with entry 0's services and worker.
     */
    private fun startChooseServices() {
        val bundle = Bundle()
        if (selectedStep == 0 && sequence?.custom != true) {
            val services = multiEntry.collectServices()
            bundle.putInt("mode", 2)
            bundle.putParcelableArrayList("services", services)
            bundle.putInt("project", project.id)
            bundle.putParcelableArrayList("worker_list", GlobalScope.workers)
            replaceFragmentWithoutStack(ServicesFragment.newInstance(bundle))

        } else {
            bundle.putInt("mode", 2)
            bundle.putBoolean("settings", true)
            bundle.putParcelableArrayList("services", multiEntry.getServicesAt(0))
            bundle.putInt("worker_id", multiEntry.getWorkerIDAt(0))
            bundle.putInt("project", project.id)
            bundle.putParcelableArrayList("worker_list", GlobalScope.workers)
            replaceFragmentWithoutStack(ServicesFragment.newInstance(bundle))
        }
    }


    private fun startChooseWorker() {
        val bundle = Bundle()
        // On step 0 the picker is multi-select with the workers already used by entries checked.
        // Later steps offer only the workers allowed for the first service of entry 0.
        if (selectedStep == 0) {
            bundle.putInt("mode", 2)
            bundle.putParcelableArrayList("worker_list", GlobalScope.workers)
            bundle.putParcelableArrayList("checked", readWorkers())
        } else {
            bundle.putInt("mode", 1)
            bundle.putParcelableArrayList(
                "worker_list",
                createServiceWorkers(multiEntry.getService(0, 0))
            )
        }
        replaceFragmentWithoutStack(WorkersFragment.newInstance(bundle))
    }

    /**
     * Replaces the cached screen's arguments on each visit with the first service of the first
     * entry, or null if there is none.
     */
    private fun startChooseWorkers() {
        val bundle = Bundle()
        val entry = entries.firstOrNull()
        val service = entry?.services?.firstOrNull()
        bundle.putParcelable("service", service)
        fragments[86].arguments = bundle
        replaceFragmentWithoutStack(fragments[86])
    }

    /**
     * Workers whose IDs are absent from GlobalScope.workers are skipped. Two entries with the same
     * worker add that worker twice.
     */
    private fun readWorkers(): ArrayList<Worker> {
        val workers = arrayListOf<Worker>()
        multiEntry.entries.forEach {
            BusinessUtils.findWorkerByID(it.workerId, GlobalScope.workers)?.let { worker ->
                workers.add(worker)
            }
        }
        return workers
    }


    /**
     * Each id is converted with toInt and looked up in the global list; unknown IDs are dropped.
     */
    private fun createServiceWorkers(service: Service): ArrayList<Worker> {
        val validIds = arrayListOf<Worker>()
        service.workerIDs.forEach { id ->
            BusinessUtils.findWorkerByID(id.toInt(), GlobalScope.workers)?.let {
                validIds.add(it)
            }
        }
        return validIds
    }


    fun startChooseTime() {
        replaceFragmentWithoutStack(fragments[92])
    }

    fun startChooseClient() {
        replaceFragmentWithoutStack(fragments[26])
    }

    /**
     * Read from multiEntry on every access, so it follows the rebinding done in onRestoreState.
     */
    val entries get() = multiEntry.entries

    fun getServicesAt(entryPos: Int): ArrayList<Service> {
        return multiEntry.getServicesAt(entryPos)
    }

    fun getServiceAt(entryPos: Int, servicePos: Int): Service {
        return multiEntry.getService(entryPos, servicePos)
    }

    fun getWorkerIDAt(position: Int) = multiEntry.getWorkerIDAt(position)

    /**
     * Like the other entry mutators below, this calls clearState first, so any change to services
     * or workers invalidates earlier times, copies and reservations.
     */
    fun removeEntryByService(clickedService: Service) {
        clearState()
        multiEntry.removeEntryByService(clickedService)
    }

    val sources: ArrayList<Entry> get() {
        return multiEntry.sources
    }

    fun updateService(service: Service, entryPosition: Int) {
        clearState()
        multiEntry.updateService(service, entryPosition)
    }

    fun setServicesAt(entryPosition: Int, services: ArrayList<Service>) {
        clearState()
        multiEntry.setServicesAt(entryPosition, services)
    }

    fun addEntryByService(service: Service) {
        clearState()
        multiEntry.addEntryByService(service)
    }

    fun setWorker(position: Int, workerID: Int) {
        clearState()
        multiEntry.setWorker(position, workerID)
    }

    fun validateServicesAndWorkers(): Boolean {
        return multiEntry.validateServicesAndWorkers()
    }

    fun validateMultiEntryTimes(): Boolean {
        // An empty list counts as valid. Otherwise any element with a null time fails, for example
        // [timed, untimed] returns false.
        if (multiEntries.isEmpty()) {
            return true
        }

        multiEntries.forEach {
            if (it.time == null) {
                return false
            }
        }

        return true
    }

    fun validateEntriesTimes(): Boolean {
        return multiEntry.validateEntriesTimes()
    }

    fun addEntryByWorker(workerID: Int) {
        clearState()
        multiEntry.addEntryByWorker(workerID)
    }

    fun removeEntryByWorker(workerID: Int) {
        clearState()
        multiEntry.removeEntryByWorker(workerID)
    }

    /**
     * Proxies to the shared entry; onCreate sets it to 2 when createMode is 0.
     */
    var mode: Int
        get() = multiEntry.mode
        set(mode) {
            multiEntry.mode = mode
        }

    override fun onDestroy() {
        // Reservations are cancelled only when the summary was not reached.
        if (!isDeep) {
            // Cancels the reservations of every element in multiEntries, copies included.
            cancelAllReservations()
            fragments.clear()
        }
        super.onDestroy()
    }

    private fun addServiceToEntry(service: Service) {
        clearState()
        // Always targets entry 0.
        multiEntry.addServiceToEntryAt(0, service)
    }


    private fun removeServiceFromEntry(clickedService: Service) {
        clearState()
        multiEntry.removeServiceFromEntry(0, clickedService)
    }

    /**
     * Throws away everything derived from the entry contents. It cancels reservations, makes the
     * entry visible, clears copies and time, and keeps only index 0 of multiEntries. The adapter
     * then shows steps after selectedStep as not reached, and nextStep rewinds currentStep to
     * match.
     */
    fun clearState() {
        cancelAllReservations()
        multiEntry.isVisible = true
        multiEntry.clearCopies()
        multiEntry.clearTime()
        while (multiEntries.size > 1) {
            multiEntries.removeAt(1)
        }

        adapter?.setStep(selectedStep)
        adapter?.setSelectedStep(selectedStep)
    }

    fun setMultiEntryTime(date: String?, time: String, position: Int) {
        val parent = multiEntries[position]
        parent.time = time
        // Begin millis are parsed from the date and time joined by one space.
        parent.timeBegin = DateUtil.getMillisWithTime("$date $time")
    }

    fun setEntryTime(date: String?, time: String?, position: Int) {
        // Both values must be non-null because of the !! operators.
        multiEntry.setTimeAt(position, date!!, time!!)
    }

    fun addMultiCopy() {
        // Appends a copy built from the current entry; clearState removes these copies again.
        multiEntries.add(MultiEntry(multiEntry))
    }

    fun addCopy(entriesForCopy: ArrayList<Entry>) {
        entriesForCopy.forEach {
            multiEntry.addEntryCopy(it)
        }
    }

    /**
     * Toggles the tapped element. Others collapse only if they already have a begin time, so
     * untimed ones keep their state. For example, tapping 1 hides a timed element 0 and leaves an
     * untimed element 2 as it was.
     */
    fun setupVisibilities(adapterPosition: Int) {
        multiEntries.forEachIndexed { index, multiEntry ->
            if (index == adapterPosition) {
                multiEntry.isVisible = !multiEntry.isVisible
            } else {
                if (multiEntry.timeBegin != 0L) {
                    multiEntry.isVisible = false
                }
            }
        }
    }

    fun removeMultiEntry(position: Int) {
        multiEntries.removeAt(position)
    }

    fun removeEntry(position: Int) {
        multiEntry.removeEntryAt(position)
    }

    fun setClient(client: Client?) {
        multiEntry.client = client
    }

    fun setReservedIDs(reservedIDs: ArrayList<Int>, position: Int) {
        // Stores the reserved IDs on the chosen element of multiEntries, not only on the shared
        // entry.
        multiEntries[position].setIDsForOneTime(reservedIDs)
    }

    fun removeAllEntries() {
        // clearState cancels first, while the entries still hold their IDs, and only then are the
        // entries emptied.
        clearState()
        multiEntry.clear()
    }

    fun cancelAllReservations() {
        // Collects nonzero entry IDs across all elements without duplicates; for example 5, 0, 5,
        // 7 becomes [5, 7].
        val reserved = multiEntries.asSequence()
            .flatMap { it.entries.asSequence() }
            .map { it.id }
            .filter { it != 0L }
            .distinct()
            .toList()

        if (reserved.isEmpty()) {
            return
        }

        // IDs are reset only on multiEntry, before the async call, so a repeated call will not
        // resend them; copies keep their IDs.
        multiEntry.resetIDS()

        viewModel.safeApiCall(
            call = {
                cancelReservationsUseCase.invoke(reserved)
            },
            onSuccess = {},
            onError = {
                viewModel.onError(it)
            })
    }

    fun setReserveID(reserveID: Int?, position: Int) {
        multiEntry.setIDat(position, reserveID)
    }


    override fun onPause() {
        super.onPause()
        // Puts back the up arrow replaced in onResume.
        context?.toolbar?.setNavigationIcon(App.getImage(R.drawable.ic_action_up))
    }
}
