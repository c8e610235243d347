package ru.garnetix.beauty.business.common.splash_utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import kotlin.math.sin

/**
 * Эмиттер снега для отображения анимированных частиц с различными свойствами на экране.
 *
 * Класс [SnowLayerView] отвечает за создание, обновление и удаление частиц "снега" на экране. Анимация построена с использованием [ValueAnimator], который управляет временем жизни и поведением частиц.
 * Каждая частица имеет свои параметры, такие как скорость падения, горизонтальное смещение, амплитуду колебаний, радиус, прозрачность и угасание.
 * Эмиттер позволяет создавать слой частиц, который движется сверху вниз, как будто падает снег.
 *
 * @param context Контекст приложения, используется для инициализации [View].
 *
 * @see Particle
 * @see LayerConfig
 *
 * @property animator [ValueAnimator], управляющий анимацией частиц.
 * @property particles Список текущих частиц, которые отображаются на экране.
 * @property layerConfigs Список конфигураций для различных слоев с различными характеристиками частиц.
 * @property paint [Paint], используемый для отрисовки частиц на [Canvas].
 * @property lastTime Время последней анимации, используется для вычисления времени между кадрами.
 *
 * @see View
 */
class SnowLayerView(context: Context) : View(context) {

    // Слои с разными параметрами
    private val layerConfigs = listOf(
        LayerConfig(scale = 0.05f, velocity = 110f, alpha = 0.4f, birthRate = 2),
        LayerConfig(scale = 0.1f, velocity = 180f, alpha = 0.6f, birthRate = 3),
        LayerConfig(scale = 0.15f, velocity = 280f, alpha = 0.8f, birthRate = 5)
    )

    private val particles = mutableListOf<Particle>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private var lastTime = System.nanoTime()
    private var animator: ValueAnimator? = null

    init {
        // The emitter starts at construction. The guard in startEmitter makes the call from
        // onAttachedToWindow a no-op until a detach has cleared the animator.
        startEmitter()
    }

    /**
     * Запускает эмиттер снега, если он еще не был запущен.
     * Настроен так, чтобы анимация повторялась бесконечно и обновляла частицы на каждом кадре.
     */
    private fun startEmitter() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The duration only paces callbacks. Motion uses measured nanoTime deltas, so speed
            // does not depend on frame rate.
            duration = 16L  // Одна итерация — 1~2 кадра
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                spawnParticles()
                updateParticles()
                invalidate()
            }
            start()
        }
    }

    /**
     * Останавливает анимацию эмиттера, если она запущена.
     * Освобождает ресурсы [ValueAnimator].
     */
    private fun stopEmitter() {
        animator?.cancel()
        // Clearing the reference lets startEmitter run again after the view is reattached.
        animator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resetting lastTime keeps the time spent detached from counting as one large step.
        lastTime = System.nanoTime()
        startEmitter()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopEmitter()
    }

    /**
     * Создает новые частицы для каждого слоя в зависимости от их конфигурации.
     * Частицы добавляются в список [particles].
     */
    private fun spawnParticles() {
        // Before layout both sizes are 0, and Particle.create would throw on an empty random
        // range.
        if (width == 0 || height == 0) return
        for (cfg in layerConfigs) {
            // Every tick adds 2 + 3 + 5 = 10 particles.
            repeat(cfg.birthRate) {
                particles += Particle.create(width, height, cfg)
            }
        }
    }

    /**
     * Обновляет состояние частиц, включая их движение и затухание.
     * Частицы, вышедшие за границы экрана или потерявшие прозрачность, удаляются из списка.
     */
    private fun updateParticles() {
        val now = System.nanoTime()
        var deltaTime = (now - lastTime) / 1_000_000_000f
        lastTime = now

        // Ограничение максимального шага по времени (например, до 50мс)
        deltaTime = deltaTime.coerceIn(0f, 0.05f)

        // Removing through the iterator avoids a ConcurrentModificationException while iterating.
        val iterator = particles.iterator()
        while (iterator.hasNext()) {
            val p = iterator.next()
            p.lifeTime += deltaTime
            p.y += p.velocity * deltaTime
            p.x += p.wind * deltaTime
            p.alpha -= p.alphaDecay * deltaTime

            // Only the bottom edge and full fade remove a particle. Drifting past the left or
            // right edge does not.
            if (p.y > height || p.alpha <= 0f) iterator.remove()
        }
    }

    /**
     * Рисует частицы на холсте с их текущими позициями и прозрачностью.
     *
     * @param canvas Холст, на котором отображаются частицы.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (p in particles) {
            // The sway is recomputed from lifeTime at draw time and never stored in x.
            val offsetX = sin(p.phase + p.oscillationSpeed * p.lifeTime) * p.amplitude
            val drawX = p.x + offsetX

            // For example, alpha 0.6 gives 153, and the clamp keeps the value within Paint's
            // 0..255 range.
            paint.alpha = (255 * p.alpha).toInt().coerceIn(0, 255)
            canvas.drawCircle(drawX, p.y, p.radius, paint)
        }
    }

}
