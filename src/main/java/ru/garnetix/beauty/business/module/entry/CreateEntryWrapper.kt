/*
 * Hosts the step screens of an appointment-creation flow and owns the data they build. A
 * StepSequence from StepFactory gives the order of steps. nextStep and progress-bar taps pick a
 * step id, and moveToStep maps that id to a child fragment. Child screens report back through
 * onActivityResult or the "workers" fragment result, and those handlers change the working
 * MultiEntry. Every change to services or workers first calls clearState, which cancels server
 * reservations and drops times and copies. After the last step, all multiEntries go to the summary
 * screen.
 */
package ru.garnetix.beauty.business.module.entry

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.factory.StepFactory
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.MultiEntry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.retrofit.request.CancelReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ReservationResponse
import ru.garnetix.beauty.business.common.entity.sequence.StepSequence
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.databinding.FragmentWrapperCreateServiceBinding
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.legacy.adapter.entry.ProgressEntryAdapter
import ru.garnetix.beauty.business.legacy.listener.StepClickListener
import ru.garnetix.beauty.business.module.navigation.more.workers.WorkersFragment

/**
 * Контейнер фрагментов для создания записи
 */
class CreateEntryWrapper : BaseAppFragment() {

    /**
     * Services passed in the "services" argument; each one is appended to entry 0 during
     * initEntryFromBundle.
     */
    var services: ArrayList<Service>? = null

    private var client: Client? = null

    private var worker: Worker? = null

    /**
     * Preset date from the "date" argument; it is used with checkedTime to reserve the first entry
     * without showing the time step.
     */
    var checkedDate: String? = null

    private var checkedTime: String? = null

    /**
     * Read from the repository singleton when the fragment is constructed, and read again in
     * onRestoreState rather than from the saved bundle.
     */
    var project: Project = RepositoryImpl.instance.checkedProject

    var multiEntries = arrayListOf<MultiEntry>() /* Все данные по записи хранятся здесь */

    private var adapter: ProgressEntryAdapter? = null

    /**
     * The working entry edited by every mutator; it is always multiEntries[0], and any later items
     * are copies made by addMultiCopy.
     */
    private var multiEntry: MultiEntry = MultiEntry()

    /**
     * Index into the sequence of the furthest step reached; -1 before the first nextStep, which
     * moves it to 0.
     */
    private var currentStep = -1

    private var selectedStep = -1 /* Кликнутый путь автомата */

    /**
     * Set once the summary screen is opened, so onDestroy keeps the reservations; onViewCreated
     * resets it to false when the view is rebuilt.
     */
    private var isDeep = false

    private var initStep = false // защита от повторной инициализация из bundle

    /**
     * Step fragments cached by step id and built at construction; steps 2421 and 21 are not
     * cached, so they get a new fragment each time.
     */
    private val fragments = initFragments()

    private var sequence: StepSequence?= null

    /**
     * True when a time came in the arguments; onServicesReceived then reserves that time instead
     * of advancing.
     */
    private var needCreateReservation = false


    /**
     * Created lazily, so the repository is only reached after the fragment has an owner.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /* Ключи - идентификаторы шагов */
    private fun initFragments(): SparseArray<Fragment> {
        // The keys must match the step ids that moveToStep switches on.
        val fragments = SparseArray<Fragment>()
        fragments.put(26, ClientsFragment())
        fragments.put(83, MultipleWorkerFragment())
        fragments.put(84, MultipleServiceFragment())
        fragments.put(86, SingleWorkerFragment())
        fragments.put(92, TimeTypeFragment())
        return fragments
    }

    /**
     * Shows a close icon while this flow is in front; onPause puts the up icon back.
     */
    override fun onResume() {
        super.onResume()
        context?.toolbar?.setNavigationIcon(R.drawable.ic_close)
    }

    private var binding: FragmentWrapperCreateServiceBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The binding is kept for the progress view and overlay; it stays null until the view is
        // created.
        binding = FragmentWrapperCreateServiceBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    /**
     * The adapter is created here, before any view exists, so onViewCreated can pass it the
     * restored step indices.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = StepFactory()
        adapter = ProgressEntryAdapter(createItemClick())
        // Arguments and the sequence are read only on a first start; after recreation,
        // onRestoreState supplies them.
        if (savedInstanceState == null) {
            multiEntries.add(multiEntry)
            if (!initStep)
                initEntryFromBundle()

            // createMode 0 forces mode 2 on the working entry before the sequence is built.
            if (context.createMode == 0) {
                multiEntry.mode = 2
            }
            // A preset time means the flow must reserve a time slot itself once services are
            // chosen.
            if (checkedTime != null) needCreateReservation = true
            // The last flag is true for a freelancer project, for a worker passed in the
            // arguments, or when canEditAllJournal() returns false. A null journalAccessParams
            // does not count, because null is not equal to false.
            val sequence = factory.createSequence(client, checkedTime, context.createMode,
                project.isFreelancer ||
                        project.journalAccessParams?.canEditAllJournal() == false ||
                        worker != null
            )
            this.sequence = sequence

        }
        setFragmentResultListener()
    }

    /**
     * The listener is registered on the activity's fragment manager under "workers" and is bound
     * to this fragment's lifecycle. Any result under that key advances the flow.
     */
    private fun setFragmentResultListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener("workers", this) { _, _ ->
            nextStep()
        }
    }

    /**
     * The adapter gets the sequence and both indices again on every view creation, because the
     * adapter outlives the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sequence?.let { adapter?.setSequence(it) }
        adapter?.step = currentStep
        adapter?.selectedStep = selectedStep
        // This is reset so that a flow rebuilt after the summary was opened again cancels its
        // reservations on destroy.
        isDeep = false /* обнулить значение защиты */
        binding?.progressView?.setAdapter(adapter)
        // After recreation, the child screen already exists, so only a first start triggers the
        // initial nextStep.
        if (savedInstanceState != null) return
        if (!initStep) {
            nextStep()
            initStep = true
        }
    }

    /**
     * Each request code is checked on its own, and processServiceTaps runs for every code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REMOVE_ALL_ENTRIES)
            onRemoveAll()
        processServiceTaps(requestCode, data)

        if (requestCode == 7770)
            onClientReceived(data)

        if (requestCode == 2112)
            onEditService(data)

        if (requestCode == 567)
            onServicesReceived(requestCode, resultCode, data)

        if (requestCode == ADD_WORKER) {
            val worker = data?.getParcelableExtra<Worker>("worker")
            if (worker != null) addEntryByWorker(worker.id)
        }

        if (requestCode == REMOVE_WORKER) {
            data?.getParcelableExtra<Worker>("worker")?.let { removeEntryByWorker(it.id) }
        }
    }

    /**
     * Clearing everything is allowed only while the first step is selected in a non-custom
     * sequence; otherwise the request is ignored.
     */
    private fun onRemoveAll() {
        if (selectedStep == 0)
            if (sequence == null || !sequence!!.custom)
                removeAllEntries()
    }

    private fun onEditService(data: Intent?) {
        val service = data?.getParcelableExtra<Service>("service")
        service?.let { updateService(it, 0) }
    }

    /**
     * While a child screen is on the back stack, the result belongs to MultipleServiceFragment and
     * is forwarded there unchanged.
     */
    private fun onServicesReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (childFragmentManager.backStackEntryCount > 0) {
            sendResultToTarget(MultipleServiceFragment::class.java, requestCode, resultCode, data)
        } else if (needCreateReservation) {
            if (getEntries().isNotEmpty()) {
                val first = getEntries()[0]
                reserveTime(first, checkedDate!!, checkedTime!!, 0)
            }
        } else {
            nextStep()
        }
    }

    private fun onClientReceived(data: Intent?) {
        val client = data?.getParcelableExtra<Client>("client")
        client?.let { setClient(it); nextStep() }
    }

    /**
     * Service add and remove results are handled here only when no child screen is stacked.
     */
    private fun processServiceTaps(requestCode: Int, data: Intent?) {
        if (childFragmentManager.backStackEntryCount > 0) {
            return
        }

        // At any step but 1 in a non-custom sequence, each service becomes its own entry.
        // Otherwise the service is appended to entry 0. For example, with selectedStep 0 and no
        // sequence, addEntryByService runs.
        if (requestCode == ADD_SERVICE) {
            val service = data?.getParcelableExtra<Service>("service")
            if (service != null) {
                if (selectedStep != 1
                    && (sequence == null || !sequence!!.custom)) {
                    addEntryByService(service)
                } else {
                    addServiceToEntry(service)
                }
            }
        }

        if (requestCode == REMOVE_SERVICE) {
            val service = data?.getParcelableExtra<Service>("service")
            if (service != null) {
                if (selectedStep != 1 && (sequence == null || !sequence!!.custom))
                    removeEntryByService(service)
                else
                    removeServiceFromEntry(service)
            }
        }
    }

    /**
     * On success, the first returned appointment id and the chosen time are stored at the
     * position, and the flow moves on. Error responses and failures go to viewModel.onError, and
     * the dialog is hidden only in the success branch.
     */
    private fun reserveTime(entry: Entry, date: String, time: String, position: Int) {
        showProgressDialog()
        viewModel.executeQuery((viewModel.repository as LegacyService).apiReservationAppointment(MultiReservationRequest(entry, date, time)),
            { response: ReservationResponse ->
                if (response.isError) {
                    viewModel.onError(response.error)
                } else {
                    hideProgressDialog()
                    setReserveID(response.data.appointments[0], position)
                    setEntryTime(date, time, position)
                    nextStep()
                }
            }) { throwable -> viewModel.onError(throwable) }
    }

    /**
     * Если фрагмент уничтожен, сохраняем состояние
     * @param outState
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match those read in onRestoreState.
        super.onSaveInstanceState(outState)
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

    /**
     * Restores the flow's state from a bundle written by onSaveInstanceState.
     */
    override fun onRestoreState(savedState: Bundle) {
        super.onRestoreState(savedState)
        multiEntries = Extensions.getParcelableArrayListExtra(savedState, "entries", MultiEntry::class.java)
        // Restored ids are reset, so the restored entry carries no reservation ids.
        multiEntry = multiEntries[0] /* Всегда это сущность с индексом 0 */
        multiEntry.resetIDS()
        project = RepositoryImpl.instance.checkedProject
        currentStep = savedState.getInt("current")
        selectedStep = savedState.getInt("selected")
        initStep = savedState.getBoolean("init")
        needCreateReservation = savedState.getBoolean("need_create_reservation")
        checkedTime = savedState.getString("time")
        checkedDate = savedState.getString("start_date")
        client = Extensions.getParcelableExtra(savedState, "client", Client::class.java)
        worker = Extensions.getParcelableExtra(savedState, "worker", Worker::class.java)
        sequence = Extensions.getParcelableExtra(savedState, "BUNDLE_KEY_SEQUENCE", StepSequence::class.java)!!
    }

    fun setProgressVisibility(visibility: Boolean) {
        binding?.rlProgress?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Tapping the step that is already selected does nothing. Any other tap selects it, pops
     * stacked child screens and opens it.
     */
    private fun createItemClick(): StepClickListener {
        return object : StepClickListener {
            override fun onStepClickListener(position: Int, fragmentID: Int) {
                if (position != selectedStep) {
                    selectedStep = position
                    adapter?.selectedStep = selectedStep
                    clearBackStack()
                    moveToStep(fragmentID)
                }
            }
        }
    }

    /**
     * Resolves a step id to a screen. Ids with no case, including 0, change nothing after the
     * broadcast.
     */
    fun moveToStep(fragmentID: Int) {
        var step = fragmentID
        /* Сообщить всем фрагментам, что шаги изменились */
        for (i in 0 until fragments.size()) {
            val fragment = fragments.valueAt(i)
            fragment.onActivityResult(3213231, -1, null)
        }

        /* При одном источнике - выбор услуг вместо множественного выбора */
        if (step == 84
            && multiEntry.sourceSize() == 1
        ) {
            // With exactly one source, step 84 opens the services list (2421) instead of multiple
            // selection, and step 83 likewise becomes step 86.
            step = 2421
        }

        /* При одном источнике - выбор мастера вместо множественного выбора */
        if (step == 83
            && multiEntry.sourceSize() == 1
        ) {
            step = 86
        }

        when (step) {
            2421 -> startChooseServices()
            26 -> startChooseClient()
            83 -> startMultipleWorkersChoose()
            86 -> startChooseWorkers()
            92 -> startChooseTime()
            84 -> startMultipleServicesChoose()
            21 -> startChooseWorker()
            else -> { }
        }
    }

    fun startMultipleServicesChoose() {
        replaceFragmentWithoutStack(fragments[84])
    }

    fun startMultipleWorkersChoose() {
        replaceFragmentWithoutStack(fragments[83])
    }

    /**
     * Advances both indices. If the user jumped back with the progress bar, everything after the
     * selected step is discarded first. Example: currentStep 3 and selectedStep 1 give currentStep
     * 1, then both become 2.
     */
    fun nextStep() {
        if (selectedStep < currentStep) {
            currentStep = selectedStep
            adapter?.step = currentStep
        }
        currentStep++
        selectedStep++
        if (currentStep < (sequence?.size() ?: 0)) {
            // A missing step or fragment id resolves to 0, which opens no screen.
            moveToStep(sequence?.steps?.get(currentStep)?.fragmentID ?: 0)
            adapter?.step = currentStep
            adapter?.selectedStep = selectedStep
        } else { /* Дошли до конца - отправить все данные на суммарный фрагмент */
            // This is reached when the sequence is null too, since its size then counts as 0.
            replaceFragment(SuperEntrySummaryFragment.newInstance(multiEntries))
            isDeep = true
        }
    }

    /* Если были переданы данные в bundle - установить в entry */
    private fun initEntryFromBundle() {
        // Reads the "services", "client", "worker", "date" and "time" arguments that newInstance
        // callers put in the bundle.
        services = arguments?.let { Extensions.getParcelableArrayListExtra(it, "services", Service::class.java) }
        client = arguments?.let { Extensions.getParcelableExtra(it, "client", Client::class.java) }
        client?.let { multiEntry.client = it }
        worker = arguments?.let { Extensions.getParcelableExtra(it, "worker", Worker::class.java) }
        // A preset worker creates the first entry when there is none; otherwise it becomes the
        // worker of entry 0.
        if (worker != null) {
            if (multiEntry.entries.isEmpty()) {
                addEntryByWorker(worker!!.id)
            } else {
                multiEntry.getEntryAt(0)?.workerId = worker?.id ?: 0
            }
        }

        // Each added service clears the entry's time, so the services come before it.
        services?.forEach { addServiceToEntry(it) }
        // The time is set on entry 0 only when both the date and the time were passed.
        checkedDate = arguments?.getString("date")
        checkedTime = arguments?.getString("time")
        if (checkedDate != null && checkedTime != null) {
            setEntryTime(checkedDate!!, checkedTime!!, 0)
        }
    }

    /**
     * At a later step or in a custom sequence, the screen edits entry 0: its services, its worker
     * and the workers list, with "settings" set to true. On the first step of a standard sequence,
     * the screen gets the services collected from all entries.
     */
    private fun startChooseServices() {
        val args = Bundle()
        if (selectedStep != 0
            || sequence != null && sequence!!.custom
        ) {
            args.putInt("mode", 2)
            args.putBoolean("settings", true)
            args.putParcelableArrayList("services", multiEntry.getServicesAt(0))
            args.putInt("worker_id", multiEntry.getWorkerIDAt(0))
            args.putInt("project", project.id)
            args.putParcelableArrayList("worker_list", context.workerList)
        } else {
            val services = multiEntry.collectServices()
            args.putInt("mode", 2)
            args.putParcelableArrayList("services", services)
            args.putInt("project", project.id)
            args.putParcelableArrayList("worker_list", context.workerList)
        }
        replaceFragmentWithoutStack(ServicesFragment.newInstance(args))
    }

    private fun startChooseWorker() {
        val args = Bundle()
        // The first step offers all workers, marked with those already chosen. Later steps offer
        // mode 1 with only the workers of the first service of entry 0.
        if (selectedStep == 0) {
            args.putInt("mode", 2)
            args.putParcelableArrayList("worker_list", context.workerList)
            args.putParcelableArrayList("checked", readWorkers())
        } else {
            args.putInt("mode", 1)
            args.putParcelableArrayList("worker_list", createServiceWorkers(multiEntry.getService(0, 0)))
        }
        replaceFragmentWithoutStack(WorkersFragment.newInstance(args))
    }

    /**
     * The cached worker screen receives the first service of the first entry, or null when there
     * is none.
     */
    private fun startChooseWorkers() {
        val args = Bundle()
        val service = getEntries().firstOrNull()?.services?.firstOrNull()
        args.putParcelable("service", service)
        val fragment = fragments[86]
        fragment.arguments = args
        replaceFragmentWithoutStack(fragment)
    }

    /**
     * Считать выбранных сотрудников
     * @return
     */
    private fun readWorkers(): ArrayList<Worker> {
        // Maps each entry's worker id to a known worker and drops ids with no match. Two entries
        // with the same worker give that worker twice.
        return multiEntry.entries
            .mapNotNull { BusinessUtils.findWorkerByID(it.workerId, GlobalScope.getWorkers()) }
            .toCollection(ArrayList())
    }

    /**
     * Создание списка сотрудников, которые относятся к текущей услуге
     */
    private fun createServiceWorkers(service: Service): ArrayList<Worker> {
        // Each id is converted with toInt before the lookup, and unknown ids are skipped.
        return service.workerIDs
            .mapNotNull { BusinessUtils.findWorkerByID(it.toInt(), GlobalScope.getWorkers()) }
            .toCollection(ArrayList())
    }

    fun startChooseTime() {
        replaceFragmentWithoutStack(fragments[92])
    }

    fun startChooseClient() {
        replaceFragmentWithoutStack(fragments[26]);
    }

    /**
     * Narrows the context to the host activity, so this throws when the fragment is detached or
     * hosted by another activity.
     */
    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }

    fun getEntries(): ArrayList<Entry> {
        return multiEntry.entries
    }

    fun getServicesAt(entryPos: Int): ArrayList<Service> {
        return multiEntry.getServicesAt(entryPos)
    }

    fun getServiceAt(entryPos: Int, servicePos: Int): Service {
        return multiEntry.getService(entryPos, servicePos)
    }

    fun getWorkerIDAt(position: Int): Int {
        return multiEntry.getWorkerIDAt(position)
    }

    /**
     * Like the other entry mutators below, this first calls clearState, so any change drops
     * reservations, times and copies.
     */
    fun removeEntryByService(clickedService: Service) {
        clearState()
        multiEntry.removeEntryByService(clickedService)
    }

    fun getSources(): ArrayList<Entry> {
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

    /**
     * These three checks only delegate; validateMultiEntryTimes needs a time on every copy, not
     * just the working entry.
     */
    fun validateServicesAndWorkers(): Boolean {
        return multiEntry.validateServicesAndWorkers()
    }

    fun validateMultiEntryTimes() = multiEntries.all { it.time != null }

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

    fun getMode(): Int {
        return multiEntry.mode
    }

    fun setMode(mode: Int) {
        multiEntry.mode = mode
    }

    private fun addServiceToEntry(service: Service) {
        clearState()
        multiEntry.addServiceToEntryAt(0, service)
    }

    private fun removeServiceFromEntry(service: Service) {
        clearState()
        multiEntry.removeServiceFromEntry(0, service)
    }

    /**
     * Runs before every change to entries. It cancels reservations, shows and un-times the working
     * entry, and trims multiEntries back to the single working entry. It then sets the adapter's
     * step back to the selected one, so later steps show as not done.
     */
    fun clearState() {
        cancelAllReservations()
        multiEntry.isVisible = true
        multiEntry.clearCopies()
        multiEntry.clearTime()
        while (multiEntries.size > 1) {
            multiEntries.removeAt(1)
        }
        adapter?.step = selectedStep
        adapter?.selectedStep = selectedStep
    }

    /**
     * Stores the time on the item at this position, and also its start in milliseconds, parsed
     * from "date time".
     */
    fun setMultiEntryTime(date: String, time: String, position: Int) {
        val entry = multiEntries[position]
        entry.time = time
        entry.timeBegin = DateUtil.getMillisWithTime("$date $time")
    }

    fun setEntryTime(date: String, time: String, position: Int) = multiEntry.setTimeAt(position, date, time)

    /**
     * Each copy is a new MultiEntry built from the working entry and appended after it. clearState
     * removes all copies again.
     */
    fun addMultiCopy() {
        multiEntries.add(MultiEntry(multiEntry))
    }

    fun addCopy(entriesForCopy: ArrayList<Entry>) {
        for (i in entriesForCopy.indices) {
            multiEntry.addEntryCopy(entriesForCopy[i])
        }
    }

    /**
     * Toggles the tapped item. Other items are collapsed only if they have a start time; for
     * example, an item with timeBegin 0 keeps its visibility.
     */
    fun setupVisibilities(adapterPosition: Int) {
        for (i in multiEntries.indices) {
            val item = multiEntries[i]
            if (i == adapterPosition) { /* текущий элемент */
                item.isVisible = !item.isVisible
            } else {
                if (item.timeBegin != 0L) {
                        item.isVisible = false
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

    fun setClient(client: Client) {
        multiEntry.client = client
    }

    fun setReservedIDs(reservedIDs: ArrayList<Int>, position: Int) {
        val entry = multiEntries[position]
        entry.setIDsForOneTime(reservedIDs)
    }

    fun removeAllEntries() {
        clearState()
        multiEntry.clear()
    }

    /**
     * Collects non-zero entry ids from the working entry and all copies; when there are none, no
     * request is sent.
     */
    fun cancelAllReservations() {
        val appointmentsToCancel = multiEntries.asSequence()
            .flatMap { it.entries.asSequence() }
            .filter { it.id != 0L }
            .map{ it.id }
            .toCollection(ArrayList())
        if (appointmentsToCancel.isEmpty()) return
        // The working entry's ids are reset before the request, so the next clearState does not
        // send them again. Failures are ignored.
        multiEntry.resetIDS()
        viewModel.executeQuery(
            RepositoryImpl.instance.apiCancelMultiReservation(CancelReservationRequest(appointmentsToCancel)),
            { response: ErrorResponse? ->
                multiEntry.resetIDS()
            }) { throwable: Throwable? -> }
    }

    /**
     * Забираем ид записи из ответа сервера
     * Устанавливаем его в модель
     * @param reserveID
     * @param position
     */
    fun setReserveID(reserveID: Int?, position: Int) {
        multiEntry.setIDat(position, reserveID)
    }

    override fun onPause() {
        super.onPause()
        context?.toolbar?.setNavigationIcon(Beauty.getImage(R.drawable.ic_action_up))
    }

    /**
     * Reservations survive only when the summary screen was opened. In that case the cached step
     * fragments are also kept.
     */
    override fun onDestroy() {
        /* Брони отменяются, только если итоговый экран не был открыт */
        if (!isDeep) {
            cancelAllReservations()
            fragments.clear()
        }
        super.onDestroy()
    }

    companion object {

        /**
         * Request codes that onActivityResult dispatches on.
         */
        const val ADD_WORKER = 351

        const val REMOVE_WORKER = 2214

        const val ADD_SERVICE = 666

        const val REMOVE_SERVICE = 444

        const val REMOVE_ALL_ENTRIES = 555



        /* Фиктивный ид отправлять во фрагменты, показывается что было изменение подшагов,
         и нужно обновить данные */
        const val STEP_CHANGE = 3213231

        /**
         * The bundle becomes the arguments read by initEntryFromBundle on the first onCreate.
         */
        fun newInstance(args: Bundle): Fragment {
            val fragment = CreateEntryWrapper()
            fragment.arguments = args
            return fragment
        }
    }
}
