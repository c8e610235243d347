package ru.garnetix.beauty.business.common.splash_utils

/**
 * Параметры одного слоя частиц в эмиттере.
 *
 * Описывает поведение группы частиц: их размер, скорость движения,
 * прозрачность и интенсивность генерации.
 * Используется для задания отдельных слоев с разными параметрами движения и визуального восприятия.
 *
 * @property scale Коэффициент масштабирования радиуса частиц. Определяет физический размер.
 * @property velocity Базовая скорость движения частиц по вертикали (px/sec).
 * @property alpha Начальная прозрачность (от 0.0 до 1.0).
 * @property birthRate Скорость генерации новых частиц за каждый тик анимации (частота на кадр).
 *
 * @see Particle
 * @see SnowLayerView
 */
data class LayerConfig(
    val scale: Float,
    val velocity: Float,
    val alpha: Float,
    val birthRate: Int // количество частиц генерируется за тик
)
