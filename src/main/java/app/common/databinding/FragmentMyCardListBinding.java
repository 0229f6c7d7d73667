/*
 * Binds the my-card list layout to typed view references. inflate expands the layout resource,
 * attaches it to the parent only on request, and passes the root to bind. bind looks up six
 * required children by id and throws if any is absent. Otherwise it builds an object holding the
 * coordinator root plus the empty-state view, error container, progress bar, retry button, card
 * list and subtitle, which are read through its public fields and getRoot.
 */
package app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.common.R;
import app.common.mycard.ui.list.MyCardListEmptyView;
import app.meep.customviews.loading.HorizontalProgressBar;

public final class FragmentMyCardListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MyCardListEmptyView emptyView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final HorizontalProgressBar loading;

  @NonNull
  public final Button retry;

  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final TextView subtitle;

  private FragmentMyCardListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MyCardListEmptyView emptyView, @NonNull LinearLayout errorView,
      @NonNull HorizontalProgressBar loading, @NonNull Button retry,
      @NonNull RecyclerView rvCards, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.loading = loading;
    this.retry = retry;
    this.rvCards = rvCards;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand afterwards, so the parent
    // only supplies layout parameters during inflation. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCardListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Labelled block: a failed lookup breaks out to the error path while id still holds that
    // view's id, and reaching the end returns the binding. The lookup order decides which id is
    // reported. For example, if both emptyView and retry are absent, only emptyView is named,
    // because its check runs first.
    missingId: {
      id = R.id.emptyView;
      MyCardListEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading;
      HorizontalProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.retry;
      Button retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.rvCards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout; any other root type throws
      // a ClassCastException here.
      return new FragmentMyCardListBinding((CoordinatorLayout) rootView, emptyView, errorView,
          loading, retry, rvCards, subtitle);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
