/*
 * Displays one review passed in as an argument: the reviewer, date, rating, public flag, text,
 * image thumbnails and answer. onCreate creates the image adapter with the view model as its
 * callback and passes the arguments on. onViewCreated redraws the layout each time the view
 * model's LiveData posts the review. Taps open the client screen or an answer dialog, and a result
 * with code 222 stores the new answer text and asks the view model to save it.
 */
package ru.garnetix.beauty.business.module.entry.reviewinfo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.databinding.FragmentReviewInformationBinding
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.legacy.dialog.review.ReviewAnswerDialog
import ru.garnetix.beauty.business.legacy.fragment.album.AlbumFragment

class ReviewInfoFragment : BaseAppFragment(), ReviewInfoView, View.OnClickListener {

  companion object {
    /**
     * Stores the review, which may be null, under the key the view model reads back in init.
     */
    fun newInstance(review: Review?): Fragment {
      val args = Bundle()
      args.putParcelable("review", review)
      val fragment = ReviewInfoFragment()
      fragment.arguments = args
      return fragment
    }
  }

  private lateinit var adapter: ReviewImagesAdapter

  private var binding: FragmentReviewInformationBinding? = null

  override val viewModel by lazy {
    ViewModelProvider(this)[ReviewInfoViewModel::class.java]
  }

  @SuppressLint("CommitPrefEdits")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val reviewViewModel = viewModel

    // The view model implements the adapter's callback, so image taps go straight to it.
    adapter = ReviewImagesAdapter(reviewViewModel)
    // The view model only keeps the bundle; it reads the review from it later, in its own init.
    arguments?.let { viewModel.readArguments(it) }
  }

  override fun onResume() {
    super.onResume()
    context?.setCurrentTitle(Beauty.getStr(R.string.review))
  }

  @SuppressLint("SetTextI18n")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentReviewInformationBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.rvImages?.adapter = adapter
    binding?.clClient?.setOnClickListener(this)
    binding?.ivAnswer?.setOnClickListener(this)
    binding?.ivEdit?.setOnClickListener(this)

    // Runs for every posted review, so a save or a removal in the view model redraws the screen.
    viewModel.providerReview.observe(viewLifecycleOwner) { it ->
      binding?.workerShortName?.background = it.uiBackground
      binding?.workerShortName?.text = it.uiReviewerName
      binding?.reviewerName?.text = it.reviewerName
      binding?.reviewDate?.text = it.uiDate
      binding?.reviewRating?.rating = it.ratingFloat
      binding?.flagPublic?.visibility = if (it.isPublic) VISIBLE else GONE
      binding?.reviewText?.text = it.reviewText

      binding?.rvImages?.let { list ->
        it.images?.let { list1 ->
          (list.adapter as ReviewImagesAdapter).images = list1
        }
      }

      // The answer button shows only when an answer object exists with empty text, and the answer
      // block only when the text is non-empty; with no answer object or null text, both stay
      // hidden.
      binding?.ivAnswer?.visibility = if (it.answer?.answerText?.isEmpty() == true) VISIBLE else GONE
      binding?.rlAnswer?.visibility = if (it.answer?.answerText?.isNotEmpty() == true) VISIBLE else GONE

      binding?.reviewAnswerDate?.text = it.answer?.answerDate
      binding?.answerText?.text = it.answer?.answerText
    }
  }

  override fun onClick(p0: View?) {
    when (p0?.id) {
      R.id.clClient -> {
        val client = Client()
        // A missing review falls back to client id 0.
        client.id = viewModel.review?.clientId ?: 0
        parent?.replaceFragment(ClientFragment.newInstance(client = client))
      }

      R.id.iv_answer -> {
        val answerDialog = ReviewAnswerDialog()
        // onActivityResult matches code 222 and saves the returned text as the answer.
        answerDialog.requestCode = 222
        answerDialog.show(childFragmentManager, ReviewAnswerDialog::class.java.simpleName)
      }

      R.id.iv_edit -> {
        val answerDialog = ReviewAnswerDialog()
        answerDialog.requestCode = 222
        // Editing prefills the dialog with the current answer text.
        answerDialog.text = viewModel.review?.answer?.answerText
        answerDialog.show(childFragmentManager, ReviewAnswerDialog::class.java.simpleName)
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (resultCode) {
      Activity.RESULT_OK -> {
        when (requestCode) {
          777 ->
            viewModel.removeAnswer()
          222 -> {
            val text: String? = data?.getStringExtra("text")
            // If the review has no answer object, the text is dropped and saveAnswer sends
            // nothing.
            viewModel.review?.answer?.answerText = text
            viewModel.saveAnswer()
          }
        }
      }
    }
  }

  override fun showImage(images: ArrayList<Image>, position: Int) {
    parent?.let { parent ->
      val fragment = AlbumFragment.newInstance(position, ArrayList(images))
      parent.replaceFragment(fragment)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding stops the fragment from holding the destroyed view; every later use
    // goes through safe calls.
    binding = null
  }
}
