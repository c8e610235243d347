/*
 * Android helpers for colors, drawables, theme attributes, tinting, parcelable reads, keyboard
 * focus and link parameters, written as extension functions inside a companion object. Overloads
 * that take the receiver as the first argument delegate straight to those extensions, with JvmName
 * giving each one a distinct name on the JVM. The parcelable readers branch on SDK level: from API
 * 33 (TIRAMISU) they call the typed overload that takes a Class, and before that the untyped one.
 * applyLinkParams reads Preferences, LanguagesService and GlobalScope at call time, and the class
 * keeps no state of its own.
 */
package ru.garnetix.beauty.business.common.base

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBinding

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlin.jvm.JvmStatic

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.LanguagesService

/**
 * Only holds the companion, so callers reach the helpers through Extensions or by importing its
 * members.
 */
class Extensions {
    companion object {
        // The helpers below are also called as Extensions.x(receiver, ...), with the receiver as
        // the first argument; these overloads take it that way and hand it to the extensions.

        @JvmName("getClrOfContext")
        fun getClr(context: Context?, @ColorRes color: Int): Int = context?.getClr(color) ?: App.getClr(color)

        /**
         * The View and ViewBinding forms need a non-null receiver. Only the nullable Context form
         * falls back to App.getClr.
         */
        @JvmName("getClrOfView")
        fun getClr(view: View, @ColorRes color: Int): Int = view.getClr(color)

        @JvmName("getClrOfBinding")
        fun getClr(binding: ViewBinding, @ColorRes color: Int): Int = binding.getClr(color)

        @JvmName("getDrwblOfView")
        fun getDrwbl(view: View, id: Int): Drawable? = view.getDrwbl(id)

        /**
         * Returns null both when the context is null and when AppCompatResources finds no
         * drawable.
         */
        @JvmName("getDrwblOfContext")
        fun getDrwbl(context: Context?, id: Int): Drawable? = context?.getDrwbl(id)

        @JvmName("getAttrOf")
        fun getAttr(context: Context, @AttrRes attributeId: Int): Int = context.getAttr(attributeId)

        @JvmName("percentOf")
        fun percent(value: Int): String = value.percent()

        @JvmName("applyLinkParamsTo")
        fun applyLinkParams(link: String): String = link.applyLinkParams()

        @JvmName("requestFocusWithKeyboardOf")
        fun requestFocusWithKeyboard(editText: EditText?) {
            editText?.requestFocusWithKeyboard()
        }

        @JvmName("setTintOf")
        fun setTint(imageView: ImageView, @ColorRes resId: Int) = imageView.setTint(resId)

        @JvmName("getParcelableExtraOf")
        fun <T : Parcelable?> getParcelableExtra(bundle: Bundle?, key: String, clazz: Class<T>): T? =
            bundle?.getParcelableExtra(key, clazz)

        /**
         * A null bundle and a missing key both give a new empty list, so callers never get null.
         */
        @JvmName("getParcelableArrayListExtraOf")
        fun <T : Parcelable?> getParcelableArrayListExtra(bundle: Bundle?, key: String, clazz: Class<T>): ArrayList<T> =
            bundle?.getParcelableArrayListExtra(key, clazz) ?: arrayListOf()

        @JvmName("getParcelableOf")
        fun <T : Parcelable?> getParcelable(intent: Intent?, key: String, clazz: Class<T>): T? =
            intent?.getParcelable(key, clazz)

        @JvmName("getParcelableArrayListOf")
        fun <T : Parcelable?> getParcelableArrayList(intent: Intent?, key: String, clazz: Class<T>): ArrayList<T> =
            intent?.getParcelableArrayList(key, clazz) ?: arrayListOf()

        /**
         * Changes only the strike-through bit: OR sets it, AND with the inverted flag clears it,
         * and every other paint flag is kept.
         */
        fun TextView.showStrikeThrough(show: Boolean) {
            paintFlags =
                if (show) (paintFlags or Paint.STRIKE_THRU_TEXT_FLAG) else (paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG.inv()))
        }

        /**
         * Fakes a tap at (0,0) with a down event followed by an up event, so the field takes focus
         * the way a real touch would. post delays this until the view's message queue runs, after
         * layout.
         */
        fun EditText.requestFocusWithKeyboard() {
            post {
                this.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        0f,
                        0f,
                        0
                    )
                )
                this.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        0f,
                        0f,
                        0
                    )
                )
                // Puts the cursor after the last character, wherever the fake tap placed it.
                this.setSelection(this.length())
            }
        }

        fun Int.percent(): String {
            // For example, 25 becomes "25%", with no space and no locale formatting.
            return "$this%"
        }

        /**
         * Parses a JSON array into List<T>. The reified T lets TypeToken keep the element type, so
         * Gson builds T objects rather than generic maps.
         */
        inline fun <reified T> String.convertToListObject(): List<T> {
            val listType = object : TypeToken<List<T>>() {}.type
            return Gson().fromJson(this, listType)
        }

        /**
         * Before API 33 the untyped getParcelable(key) is used, clazz is ignored and the result is
         * cast to T unchecked.
         */
        fun <T : Parcelable?> Bundle.getParcelableExtra(key: String, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(
                key,
                clazz
            ) else getParcelable(key)
        }

        fun <T : Parcelable?> Bundle.getParcelableArrayListExtra(
            key: String,
            clazz: Class<T>,
        ): ArrayList<T> {
            // In both branches a missing list becomes an empty ArrayList instead of null.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableArrayList(
                key,
                clazz
            ) ?: arrayListOf() else getParcelableArrayList(key) ?: arrayListOf()
        }

        /**
         * Same SDK split as the Bundle reader, applied to intent extras.
         */
        fun <T : Parcelable?> Intent.getParcelable(key: String, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableExtra(
                key,
                clazz
            ) else getParcelableExtra(key)
        }

        fun <T : Parcelable?> Intent.getParcelableArrayList(
            key: String,
            clazz: Class<T>,
        ): ArrayList<T> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelableArrayListExtra(
                key,
                clazz
            ) ?: arrayListOf() else getParcelableArrayListExtra(key) ?: arrayListOf()
        }

        /**
         * Adds company, lang, token, mobile_app and theme only when the link lacks them, so values
         * already present are never overwritten. For example, a link that already carries lang=en
         * keeps it and gets the other four appended.
         */
        fun String.applyLinkParams(): String {
            val uri = Uri.parse(this)
            // uri stays unchanged and is used only for the checks. l starts from the same link,
            // keeps its existing query and collects the additions.
            val l = Uri.parse(this).buildUpon()

            if (uri.getQueryParameter("company") == null) {
                l.appendQueryParameter("company", Preferences.getInstance().getCheckedProjectID().toString())
            }

            if (uri.getQueryParameter("lang") == null) {
                l.appendQueryParameter("lang", LanguagesService.currentLang)
            }

            if (uri.getQueryParameter("token") == null) {
                // With no stored user, token is still appended, with an empty value.
                l.appendQueryParameter("token", Preferences.getInstance().getUser()?.token ?: "")
            }

            if (uri.getQueryParameter("mobile_app") == null) {
                l.appendQueryParameter("mobile_app", "1")
            }

            if (uri.getQueryParameter("theme") == null) {
                // Decided when the call is made, so links built before a theme switch keep the old
                // value.
                l.appendQueryParameter("theme", if (GlobalScope.isDarkAppThemeOn()) "dark" else "light")
            }

            return l.build().toString()
        }

        /**
         * JvmStatic exposes this as a static method on Extensions for Java callers.
         */
        @JvmStatic
        fun Context.getAttr(@AttrRes attributeId: Int): Int {
            val typedValue = TypedValue()
            // resolveRefs=true follows references down to the final value, whose raw data is
            // returned, for example a color int for a color attribute. If the attribute is
            // missing, data keeps TypedValue's default.
            theme.resolveAttribute(attributeId, typedValue, true)
            return typedValue.data
        }

        @ColorInt
        fun Context.getClr(@ColorRes color: Int): Int {
            // Resolved against this context's theme, so a themed context can give a different
            // color than App.
            return getColor(color)
        }

        @ColorInt
        fun View.getClr(@ColorRes color: Int): Int {
            return this.context.getColor(color)
        }

        fun View.getDrwbl(id: Int): Drawable? {
            return context.getDrwbl(id)
        }

        fun Context.getDrwbl(id: Int): Drawable? {
            // AppCompatResources also loads vector drawables the same way on older API levels.
            return AppCompatResources.getDrawable(this, id)
        }

        fun ViewBinding.getClr(@ColorRes color: Int): Int {
            return this.root.context.getColor(color)
        }

        fun ImageView.setTint(@ColorRes resId: Int) {
            // Tints the image content. The View overload below tints the background instead.
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, resId
                    )
                )
            )
        }

        fun View.setTint(@ColorRes resId: Int) {
            // Sets the background tint list, leaving the view's own drawable content untouched.
            ViewCompat.setBackgroundTintList(
                this,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, resId
                    )
                )
            )
        }

        /**
         * Builds a rectangle filled with the given color and rounded by card_corner_radius_12dp,
         * inside a StateListDrawable whose only state is the empty set, so it shows in every view
         * state.
         */
        fun View.createBackground(@ColorRes color: Int): StateListDrawable {
            val stateListDrawable = StateListDrawable()

            val background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = App.getDimen(R.dimen.card_corner_radius_12dp).toFloat()
                // Inside apply the receiver is a GradientDrawable, so getClr resolves to the outer
                // View extension and uses this view's context.
                setColor(getClr(color))
            }

            // mutate gives this drawable its own state, so later changes to it do not reach other
            // drawables that share its constant state.
            stateListDrawable.addState(intArrayOf(), background.mutate())

            return stateListDrawable
        }

        // The same helpers in the static form, Extensions.x(receiver, ...), that many callers use.
        @JvmName("getClrOf") fun getClr(context: Context, @ColorRes color: Int) = context.getClr(color)
        @JvmName("getDrwblOf") fun getDrwbl(context: Context, id: Int) = context.getDrwbl(id)
        /**
         * Kotlin chooses the more specific ImageView overload for ImageView arguments, so this
         * background-tinting form is used only for other views.
         */
        @JvmName("setTintOf") fun setTint(view: View, @ColorRes resId: Int) = view.setTint(resId)
        @JvmName("createBackgroundOf") fun createBackground(view: View, @ColorRes color: Int) = view.createBackground(color)
    }
}
