package app.meep.qrscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.google.android.material.appbar.MaterialToolbar;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import app.meep.qrscanner.R;

/** Typed handles to the views of fragment_qr_scanner; bind throws if one of them is absent. */
public final class FragmentQrScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar appbar;

  @NonNull
  public final FrameLayout paymentMethodHost;

  @NonNull
  public final ZXingScannerView qrScanner;

  private FragmentQrScannerBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar appbar, @NonNull FrameLayout paymentMethodHost, @NonNull ZXingScannerView qrScanner) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.paymentMethodHost = paymentMethodHost;
    this.qrScanner = qrScanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      MaterialToolbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.paymentMethodHost;
      FrameLayout paymentMethodHost = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodHost == null) {
        break missingId;
      }

      id = R.id.qrScanner;
      ZXingScannerView qrScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrScanner == null) {
        break missingId;
      }

      return new FragmentQrScannerBinding((LinearLayout) rootView, appbar, paymentMethodHost, qrScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
