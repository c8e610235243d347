/*
 * Shows one review, passed as a parcelable argument: reviewer, date, rating, public flag, text,
 * photos and the business's answer. From this screen the user can open the client, or write or
 * edit the answer. newInstance stores the review under "review", and onCreate hands the arguments
 * to the view model. onViewCreated observes the view model's review and fills the views. Answer
 * dialogs return through onActivityResult: code 222 stores the new text and calls saveAnswer, and
 * 777 calls removeAnswer.
 */
package ru.garnetix.beauty.business.feature_appointment.reviewinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.gallery.models.toPhotoUi
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Review
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentReviewInformationBinding
import ru.garnetix.beauty.business.feature_appointment.dialog.ReviewAnswerDialog
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment

class ReviewInfoFragment : BaseAppFragment(), ReviewInfoView, View.OnClickListener {

    override val viewModel by lazy {
        ViewModelProvider(this)[ReviewInfoViewModel::class.java]
    }

    private var binding: FragmentReviewInformationBinding? = null
    private var adapter: ReviewImagesAdapter? = null

    companion object {

        fun newInstance(review: Review?): Fragment = ReviewInfoFragment().apply {
            val args = Bundle()
            args.putParcelable("review", review)
            arguments = args
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built once in onCreate, with the view model as its click callback, so it
        // outlives view recreation. It is attached in onViewCreated and detached in onDestroyView.
        adapter = ReviewImagesAdapter(viewModel as ReviewsCallback)
        arguments?.let {
            viewModel.readArguments(it)
        }
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.review))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReviewInformationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvImages?.adapter = adapter
        binding?.clClient?.setOnClickListener(this)
        binding?.ivAnswer?.setOnClickListener(this)
        binding?.ivEdit?.setOnClickListener(this)
        // The observer is tied to viewLifecycleOwner, so updates stop once onDestroyView has
        // cleared the binding.
        viewModel.providerReview?.observe(viewLifecycleOwner) { review ->
            binding?.workerShortName?.background = review.getUIBackground()
            binding?.workerShortName?.text = review.getUIReviewerName()
            binding?.reviewerName?.text = review.reviewerName
            binding?.reviewDate?.text = review.getUIDate()
            binding?.reviewRating?.rating = review.getRatingFloat()

            binding?.flagPublic?.visibility = if (review.isPublic) View.VISIBLE else View.GONE
            binding?.reviewText?.text = review.reviewText

            // Photos are replaced only when the review has a non-null list. A null list leaves the
            // adapter's current thumbnails in place.
            binding?.rvImages?.let { rvImages ->
                review.images?.let { images ->
                    (rvImages.adapter as ReviewImagesAdapter).images = images
                }
            }

            // The write-answer button shows only for an answer object with empty text. The answer
            // block shows only for non-empty text. With answerText "" the button shows and the
            // block is hidden; with "Thanks" it is the reverse. If the answer or its text is null,
            // both stay hidden.
            binding?.ivAnswer?.visibility = if (review.answer != null && review.answer?.answerText?.isEmpty() == true) View.VISIBLE else View.GONE
            binding?.rlAnswer?.visibility = if (review.answer != null && review.answer?.answerText?.isEmpty() == false) View.VISIBLE else View.GONE
            binding?.reviewAnswerDate?.text = review.answer?.answerDate
            binding?.answerText?.text = review.answer?.answerText
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clClient -> {
                val client = Client()
                // Only the id is filled in. If the view model has no review, the client id falls
                // back to 0.
                client.id = viewModel.review?.getClientId() ?: 0
                parent?.replaceFragment(ClientFragment.newInstance(client))
            }
            // Writing opens an empty dialog, while editing prefills the current answer text. Both
            // use request code 222, so their results take the same save path.
            R.id.iv_answer -> {
                ReviewAnswerDialog().apply {
                    setRequestCode(222)
                    show(this@ReviewInfoFragment.childFragmentManager, "ReviewAnswerDialog")
                }
            }
            R.id.iv_edit -> {
                ReviewAnswerDialog().apply {
                    setRequestCode(222)
                    setText(viewModel.review?.answer?.answerText)
                    show(this@ReviewInfoFragment.childFragmentManager, "ReviewAnswerDialog")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are handled, so a cancelled dialog changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                222 -> {
                    val text = data?.getStringExtra("text")
                    // The "text" extra is written onto the review's existing answer before
                    // saveAnswer runs.
                    viewModel.review?.answer?.answerText = text
                    viewModel.saveAnswer()
                }
                777 -> {
                    viewModel.removeAnswer()
                }
            }
        }
    }

    override fun showImage(images: ArrayList<Image>, position: Int) {
        // Each Image is mapped to its photo UI model, and the tapped position is passed along as
        // the preview's starting index.
        parent?.replaceFragment(PhotoPreviewFragment.newInstance(images.map { it.toPhotoUi() }, position))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is dropped, so the destroyed RecyclerView no
        // longer holds it.
        binding?.rvImages?.adapter = null
        binding = null
    }

}
