/*
 * Binds the fragment_create_dialog layout, a LinearLayout root with a name EditText and an
 * included participants layout. bind finds both children and turns the included view into its own
 * FragmentParticipantsBinding. It throws NullPointerException naming whichever id is missing
 * first.
 */
package ru.garnetix.beauty.business.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garnetix.beauty.business.feature_chat.R;

public final class FragmentCreateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogName;

  /**
   * Nested binding for the included layout, built from the view found under layoutParticipants
   * rather than from a separate inflation.
   */
  @NonNull
  public final FragmentParticipantsBinding layoutParticipants;

  private FragmentCreateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogName, @NonNull FragmentParticipantsBinding layoutParticipants) {
    this.rootView = rootView;
    this.dialogName = dialogName;
    this.layoutParticipants = layoutParticipants;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_create_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.dialog_name;
      EditText dialogName = ViewBindings.findChildViewById(rootView, id);
      if (dialogName == null) {
        break missingId;
      }

      id = R.id.layoutParticipants;
      // Typed as a plain View because only the binding that wraps it is kept;
      // FragmentParticipantsBinding.bind resolves its children.
      View layoutParticipants = ViewBindings.findChildViewById(rootView, id);
      if (layoutParticipants == null) {
        break missingId;
      }
      // Runs only after the null check above, so bind never receives a null from this lookup.
      FragmentParticipantsBinding binding_layoutParticipants = FragmentParticipantsBinding.bind(layoutParticipants);

      return new FragmentCreateDialogBinding((LinearLayout) rootView, dialogName,
          binding_layoutParticipants);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
