/*
 * Carries two required string arguments, title and paymentMethodToken, for the card detail
 * destination. fromBundle reads both from a Bundle and rejects a missing key or a null value.
 * toBundle writes back only the keys that are present. Builder assembles a fresh set or copies an
 * existing one, and build copies its map into a new instance, so later builder changes do not
 * reach instances already built. All state sits in a raw HashMap keyed by argument name, which
 * equals, hashCode and toString read through the getters.
 */
package app.common.mycard.ui.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CardDetailFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. A key is present only after fromBundle or a Builder
   * stores it, so the private no-arg constructor starts with an empty map.
   */
  private final HashMap arguments = new HashMap();

  private CardDetailFragmentArgs() {
  }

  private CardDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CardDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CardDetailFragmentArgs __result = new CardDetailFragmentArgs();
    // Sets the loader the bundle uses when it unparcels its contents; this must happen before the
    // first read.
    bundle.setClassLoader(CardDetailFragmentArgs.class.getClassLoader());
    // Both keys are required, and title is checked first. A missing key and a key holding null
    // each throw IllegalArgumentException, so a returned instance always has both values.
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("paymentMethodToken")) {
      String paymentMethodToken;
      paymentMethodToken = bundle.getString("paymentMethodToken");
      if (paymentMethodToken == null) {
        throw new IllegalArgumentException("Argument \"paymentMethodToken\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("paymentMethodToken", paymentMethodToken);
    } else {
      throw new IllegalArgumentException("Required argument \"paymentMethodToken\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CardDetailFragmentArgs that = (CardDetailFragmentArgs) object;
    // Presence is compared before the values because the map lookup yields null both for an absent
    // key and for a stored null. Without this check, those two cases would compare as equal.
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("paymentMethodToken") != that.arguments.containsKey("paymentMethodToken")) {
      return false;
    }
    if (getPaymentMethodToken() != null ? !getPaymentMethodToken().equals(that.getPaymentMethodToken()) : that.getPaymentMethodToken() != null) {
      return false;
    }
    return true;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getPaymentMethodToken() {
    // If the key was never stored, the map lookup returns null.
    return (String) arguments.get("paymentMethodToken");
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the usual 31-multiplier fold over both values. For example, with both values null the
    // result goes 1, then 31*1+0 = 31, then 31*31+0 = 961.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getPaymentMethodToken() != null ? getPaymentMethodToken().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Keys absent from the map are left out of the bundle rather than written as null.
    Bundle __result = new Bundle();
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    }
    if (arguments.containsKey("paymentMethodToken")) {
      String paymentMethodToken = (String) arguments.get("paymentMethodToken");
      __result.putString("paymentMethodToken", paymentMethodToken);
    }
    return __result;
  }

  @Override
  public String toString() {
    return "CardDetailFragmentArgs{"
        + "title=" + getTitle()
        + ", paymentMethodToken=" + getPaymentMethodToken()
        + "}";
  }

  public static class Builder {
    /**
     * The builder's own map. build hands it to the private constructor, which copies its entries,
     * so each built instance keeps its own map.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Copies every entry of original, so one value can be replaced without touching original.
     */
    public Builder(@NonNull CardDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String title, @NonNull String paymentMethodToken) {
      // title is checked and stored before paymentMethodToken is checked. A null token still
      // throws, so this constructor never returns a half-filled builder.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (paymentMethodToken == null) {
        throw new IllegalArgumentException("Argument \"paymentMethodToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentMethodToken", paymentMethodToken);
    }

    @NonNull
    public CardDetailFragmentArgs build() {
      CardDetailFragmentArgs result = new CardDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getPaymentMethodToken() {
      return (String) arguments.get("paymentMethodToken");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @NonNull
    public Builder setPaymentMethodToken(@NonNull String paymentMethodToken) {
      // Setters replace a stored value and return the builder for chaining; a null throws rather
      // than clearing the key.
      if (paymentMethodToken == null) {
        throw new IllegalArgumentException("Argument \"paymentMethodToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("paymentMethodToken", paymentMethodToken);
      return this;
    }

    @NonNull
    public Builder setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }
  }
}
