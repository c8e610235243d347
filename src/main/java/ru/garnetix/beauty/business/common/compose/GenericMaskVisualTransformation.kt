package ru.garnetix.beauty.business.common.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the typed characters through [mask], where each '#' takes the next character and every
 * other mask character is shown as it is, for example "(###) ### ##-##". Mask characters after the
 * last typed one are not shown; characters beyond the mask are dropped from view.
 */
class GenericMaskVisualTransformation(private val mask: String) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        // originalToTransformed[i] is where the i-th typed character is shown.
        val originalToTransformed = IntArray(text.length + 1)
        var index = 0
        for (char in mask) {
            if (index >= text.length) break
            if (char == '#') {
                originalToTransformed[index] = out.length
                out.append(text[index])
                index++
            } else {
                out.append(char)
            }
        }
        for (i in index..text.length) originalToTransformed[i] = out.length

        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                originalToTransformed[offset.coerceIn(0, text.length)]

            override fun transformedToOriginal(offset: Int): Int {
                val shown = index
                for (i in 0 until shown) if (originalToTransformed[i] >= offset) return i
                return shown
            }
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}
