package ru.garnetix.beauty.business.common.splash_utils

import kotlin.random.Random

/**
 * Представляет частицу, отображаемую на экране.
 *
 * Используется для создания визуальных эффектов, например, падающего снега.
 * Каждая частица имеет свои параметры движения, колебания, затухания и линии жизни.
 *
 * @property x Текущая координата по оси X (px).
 * @property y Текущая координата по оси Y (px).
 * @property radius Радиус частицы (px).
 * @property velocity Вертикальная скорость падения (px/sec).
 * @property wind Горизонтальная скорость (смещение под ветер) (px/sec).
 * @property alpha Текущая непрозрачность (от 0.0 до 1.0).
 * @property alphaDecay Скорость затухания прозрачности (от 0.0 до 1.0).
 * @property amplitude Амплитуда горизонтального колебания.
 * @property phase Начальный фазовый сдвиг для синусоиды.
 * @property oscillationSpeed Скорость изменения фазы (рад/сек).
 * @property lifeTime Текущее время жизни частицы (сек). По умолчанию 0.
 *
 * @see SnowLayerView
 * @see LayerConfig
 */
data class Particle(
    var x: Float,
    var y: Float,
    var radius: Float,
    var velocity: Float,
    var wind: Float,
    var alpha: Float,
    var alphaDecay: Float,
    var amplitude: Float,
    var phase: Float,
    var oscillationSpeed: Float,
    var lifeTime: Float = 0f
) {
    companion object {
        /**
         * Создает новую частицу со случайными параметрами на основе переданной конфигурации слоя.
         *
         * @param width Ширина экрана или контейнера в пикселях.
         * @param height Высота экрана или контейнера в пикселях.
         * @param cfg Конфигурация слоя с базовыми параметрами скорости, масштаба и прозрачности.
         * @return Новая инстанция [Particle], готовая к использованию.
         */
        fun create(width: Int, height: Int, cfg: LayerConfig): Particle {
            // Radius is baseSize times the layer scale, e.g. 40 * 0.15 = 6 px.
            val baseSize = listOf(20, 25, 30, 35, 40, 50).random().toFloat()
            // About half the particles start just above the top edge and the rest anywhere in the
            // height. nextInt needs width and height above 0, otherwise it throws.
            val y = if (Random.nextBoolean()) -baseSize else Random.nextInt(0, height).toFloat()
            val x = Random.nextInt(0, width).toFloat()

            return Particle(
                x = x,
                y = y,
                radius = baseSize * cfg.scale,
                velocity = cfg.velocity + Random.nextInt(-40, 40),
                wind = Random.nextInt(-10, 10).toFloat(),
                alpha = cfg.alpha,
                alphaDecay = Random.nextDouble(0.3, 0.8).toFloat(),
                amplitude = Random.nextDouble(25.0, 45.0).toFloat(),
                phase = Random.nextDouble(0.0, 2 * Math.PI).toFloat(),
                oscillationSpeed = Random.nextDouble(0.5, 1.5).toFloat()
            )
        }
    }
}
