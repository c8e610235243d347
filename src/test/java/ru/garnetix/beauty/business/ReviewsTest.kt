package ru.garnetix.beauty.business

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import ru.garnetix.beauty.business.common.base.chart.CustomCombinedChart
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Reviews, rating and awards (the control tab's Reviews row): the list page by page, its filters and
 * sort, answers, the awards and the rating screens, against the stub's reviews (seed key "reviews").
 */
@RunWith(RobolectricTestRunner::class)
class ReviewsTest {

    private lateinit var app: AppRun

    @After
    fun stop() = app.stop()

    /** Starts the app with [seed], logs in as its owner and opens Reviews from the control tab as a user does. */
    private fun openReviews(seed: String = "stubs/server/seed.json") {
        app = AppRun(seed)
        app.logIn()
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_control
        check(waitFor { node(string(R.string.dashboard)) != null })
        app.clickText(string(R.string.reviews))
        // Frames come only as the clock advances: a popup polls its place every frame, which
        // Robolectric's immediate frames would repeat without end.
        ShadowChoreographer.setPaused(true)
        assertTrue(waitFor { node(NEWEST) != null })
    }

    // --- Compose in every window of the app (dialogs and popups too), laid out as a device would ---

    private fun windows() = app.windows().dropWhile { it !== app.activity.window.decorView }

    private fun roots(): List<RootForTest> {
        val out = mutableListOf<RootForTest>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is RootForTest) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        windows().forEach(::walk)
        return out
    }

    private fun waitFor(seconds: Long = 10, done: () -> Boolean) =
        app.runUntil(seconds) { roots().forEach { it.measureAndLayoutForTest() }; done() }

    /** Every semantics node, the topmost window's first. */
    private fun nodes(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return roots().reversed().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }
    private fun SemanticsNode.clickable() = config.getOrNull(SemanticsActions.OnClick) != null
    private fun node(text: String) = nodes().firstOrNull { it.text() == text }
    private fun texts() = nodes().mapNotNull { it.text() }

    private fun click(n: SemanticsNode) {
        var c: SemanticsNode? = n
        while (c != null && !c.clickable()) c = c.parent
        checkNotNull(c) { "nothing clickable around ${n.text()}" }.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(1) { false }
    }

    /** Scrolls the lists (the horizontal ones, or the vertical ones) until [text] shows, and clicks it. */
    private fun tap(text: String, horizontal: Boolean = false) = click(scrollTo(text, horizontal))

    private fun scrollTo(text: String, horizontal: Boolean = false): SemanticsNode {
        // A list that is still loading shows its rows a moment later.
        waitFor(2) { node(text) != null }
        repeat(40) {
            node(text)?.let { return it }
            nodes().filter {
                it.config.getOrNull(if (horizontal) SemanticsProperties.HorizontalScrollAxisRange else SemanticsProperties.VerticalScrollAxisRange) != null
            }.forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(if (horizontal) 150f else 0f, if (horizontal) 0f else 250f) }
            // A frame at a time, so that the scroll's animation runs to its end.
            repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS) }
            roots().forEach { r -> r.measureAndLayoutForTest() }
        }
        error("\"$text\" does not show: ${texts()}")
    }

    /** The icon buttons (clickable, without text) of the card or block that shows [text]. */
    private fun iconsBeside(text: String): List<SemanticsNode> {
        fun textless(n: SemanticsNode): Boolean = n.text() == null && n.children.all(::textless)
        return checkNotNull(scrollTo(text).parent).children.filter { it.clickable() && textless(it) }
    }

    private fun typeText(text: String) {
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitFor(1) { false }
    }

    private fun string(id: Int) = app.activity.getString(id)

    /** The answer the stub holds for review [id], or null. */
    private fun answerOf(id: Int): String? =
        app.server.store().part(stubserver.ReviewEndpoints.Reviews::class.java) { error("no reviews") }.byId(id).answer

    @Test
    fun reviewsComePageByPageNewestFirstAndTheSortReordersThem() {
        openReviews()
        // The rating card: the company's average over its 24 reviews, public of total.
        assertTrue(waitFor(10) { listOf("4.2", "17", "/24").all { it in texts() } })
        // Lowest rating first: the 1-star review on top, and the oldest 5-star one last, on the
        // second page (the app asks for 20 at a time).
        tap("Сначала новые")
        tap("Сначала с низкой оценкой")
        assertTrue(waitFor { node(NEWEST) == null && node("Покрытие сошло через два дня.") != null })
        scrollTo("Первый маникюр в салоне — очень понравилось.")
        app.printScreen()
    }

    @Test
    fun filtersByWorkerAndStarsShowTheirReviewsAndRating() {
        openReviews()
        tap("Сотрудник", horizontal = true)
        tap("Ирина Кузнецова")
        tap(string(R.string.ready))
        // Only Irina's 9 reviews: her rating and her public ones.
        assertTrue(waitFor { node(NEWEST) == null && listOf("4.0", "6", "/9").all { it in texts() } })
        assertTrue(node("Аккуратный маникюр, но пришлось подождать.") != null)
        tap("Оценка", horizontal = true)
        tap("5")
        tap(string(R.string.ready))
        assertTrue(waitFor { listOf("5.0", "/4").all { it in texts() } })
        assertTrue(node("Аккуратный маникюр, но пришлось подождать.") == null)
        app.printScreen()
    }

    @Test
    fun anAnswerIsSavedShownAndDeleted() {
        openReviews()
        val review = "Аккуратный маникюр, но пришлось подождать."
        click(iconsBeside(review).first())
        tap(string(R.string.reply_review_title))
        // An empty answer: the stub refuses it, the app shows why, nothing is saved.
        tap(string(R.string.save))
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "Введите текст ответа" })
        assertNull(answerOf(302))
        click(iconsBeside(review).first())
        tap(string(R.string.reply_review_title))
        typeText("Спасибо, Дарья! Будем быстрее.")
        tap(string(R.string.save))
        assertTrue(waitFor { node("Спасибо, Дарья! Будем быстрее.") != null })
        assertEquals("Спасибо, Дарья! Будем быстрее.", answerOf(302))
        app.printScreen()
        // The answer block's buttons: edit, then delete.
        click(iconsBeside("Спасибо, Дарья! Будем быстрее.").last())
        assertTrue(waitFor { node("Спасибо, Дарья! Будем быстрее.") == null })
        assertNull(answerOf(302))
        assertEquals("Ответ удалён", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAwardsScreenShowsTheAwardForTheRatingAndCount() {
        openReviews()
        assertTrue(waitFor { "Осталось отзывов: 126" in texts() })
        tap("Премия салонов")
        assertTrue(waitFor { "RatingFragment" in app.fragments() })
        val shown = app.screenTexts()
        assertTrue(listOf("4.2", "24", "Средняя оценка от 4.0", "От 150 отзывов за полгода").all { it in shown })
        assertFalse(app.activity.findViewById<View>(R.id.cv_awards_done).visibility == View.VISIBLE)
        app.printScreen()
    }

    @Test
    fun theRatingScreenShowsMarksAndMonthsFromTheReviews() {
        openReviews()
        tap("4.2")
        assertTrue(waitFor { "AwardsGraphicFragment" in app.fragments() && "19" in app.screenTexts() })
        // Public reviews, good (4-5), neutral (3) and bad (1-2) marks, one chart point a month.
        assertTrue(listOf("4.2", "17", "19", "3", "2", "Публичных отзывов из 24").all { it in app.screenTexts() })
        assertEquals(6, app.activity.findViewById<CustomCombinedChart>(R.id.combinedChart).data.lineData.entryCount)
        app.printScreen()
    }

    @Test
    fun theAwardIsDoneFrom150ReviewsAtARatingOf4() {
        // A seed where the company has 150 reviews, the 126 added being 5-star ones.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        repeat(126) { i ->
            seed.getAsJsonArray("reviews").add(JsonObject().apply {
                addProperty("id", 1000 + i); addProperty("company", 101); addProperty("worker", 202)
                addProperty("client_name", "Клиент $i"); addProperty("rating", 5); addProperty("date", "2024-12-01 10:00:00")
            })
        }
        val file = File.createTempFile("reviews-seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        openReviews(file.path)
        assertTrue(waitFor { "Условия премии выполнены" in texts() })
        tap("Премия салонов")
        assertTrue(waitFor { "RatingFragment" in app.fragments() })
        assertTrue(waitFor { listOf("4.9", "150", "Поздравляем! Салон получает премию").all { it in app.screenTexts() } })
        assertTrue(app.activity.findViewById<View>(R.id.cv_awards_done).visibility == View.VISIBLE)
    }

    private companion object {
        /** The newest review's text, first in the list by default. */
        const val NEWEST = "Ольга — лучший мастер, стрижка держит форму."
    }
}
