/*
 * Carries two required arguments between navigation destinations: a PaymentMethodView.ZoneCardView
 * object and a zonePaymentMethodToken string. fromBundle first checks that the card type can
 * travel in a Bundle, then reads both values and throws on any missing key or null value. toBundle
 * writes the card as a Parcelable when its class implements Parcelable and otherwise as a
 * Serializable. Builder fills a raw HashMap or copies one from an existing instance, and build
 * copies that map into a new instance. equals, hashCode and toString all use both values through
 * the getters.
 */
package app.common.mycard.ui.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import app.meep.common.models.cards.PaymentMethodView;

import java.io.Serializable;
import java.util.HashMap;

public class ZoneCardFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. It holds references, so a builder and the instances built
   * from it share the same card object.
   */
  private final HashMap arguments = new HashMap();

  private ZoneCardFragmentArgs() {
  }

  private ZoneCardFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ZoneCardFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ZoneCardFragmentArgs __result = new ZoneCardFragmentArgs();
    bundle.setClassLoader(ZoneCardFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("zoneCard")) {
      // Runs only when the key is present, before the value is read. The check depends solely on
      // the class, so its outcome is the same on every call.
      if (!Parcelable.class.isAssignableFrom(PaymentMethodView.ZoneCardView.class) && !Serializable.class.isAssignableFrom(PaymentMethodView.ZoneCardView.class)) {
        throw new UnsupportedOperationException(PaymentMethodView.ZoneCardView.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      PaymentMethodView.ZoneCardView zoneCard;
      // Uses the untyped get and a cast, which reads either a parcelled or a serialized card. A
      // value of any other type stored under this key throws a ClassCastException.
      zoneCard = (PaymentMethodView.ZoneCardView) bundle.get("zoneCard");
      if (zoneCard == null) {
        throw new IllegalArgumentException("Argument \"zoneCard\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("zoneCard", zoneCard);
    } else {
      throw new IllegalArgumentException("Required argument \"zoneCard\" is missing and does not have an android:defaultValue");
    }
    // The token follows the same rules as the card and is checked second: an absent key and a null
    // value both throw IllegalArgumentException.
    if (bundle.containsKey("zonePaymentMethodToken")) {
      String zonePaymentMethodToken;
      zonePaymentMethodToken = bundle.getString("zonePaymentMethodToken");
      if (zonePaymentMethodToken == null) {
        throw new IllegalArgumentException("Argument \"zonePaymentMethodToken\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("zonePaymentMethodToken", zonePaymentMethodToken);
    } else {
      throw new IllegalArgumentException("Required argument \"zonePaymentMethodToken\" is missing and does not have an android:defaultValue");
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
    ZoneCardFragmentArgs that = (ZoneCardFragmentArgs) object;
    // Presence is compared before the values because an absent key and a stored null both come
    // back as null from the getters.
    if (arguments.containsKey("zoneCard") != that.arguments.containsKey("zoneCard")) {
      return false;
    }
    if (getZoneCard() != null ? !getZoneCard().equals(that.getZoneCard()) : that.getZoneCard() != null) {
      return false;
    }
    if (arguments.containsKey("zonePaymentMethodToken") != that.arguments.containsKey("zonePaymentMethodToken")) {
      return false;
    }
    if (getZonePaymentMethodToken() != null ? !getZonePaymentMethodToken().equals(that.getZonePaymentMethodToken()) : that.getZonePaymentMethodToken() != null) {
      return false;
    }
    return true;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public PaymentMethodView.ZoneCardView getZoneCard() {
    return (PaymentMethodView.ZoneCardView) arguments.get("zoneCard");
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getZonePaymentMethodToken() {
    return (String) arguments.get("zonePaymentMethodToken");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds both hashes with multiplier 31. For example, a card hash of 5 and a token hash of 7
    // give 31*(31*1+5)+7 = 1123.
    result = 31 * result + (getZoneCard() != null ? getZoneCard().hashCode() : 0);
    result = 31 * result + (getZonePaymentMethodToken() != null ? getZonePaymentMethodToken().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("zoneCard")) {
      PaymentMethodView.ZoneCardView zoneCard = (PaymentMethodView.ZoneCardView) arguments.get("zoneCard");
      // The Parcelable branch is taken when the class implements Parcelable or when the stored
      // card is null. In the null case the key is still written, holding null.
      if (Parcelable.class.isAssignableFrom(PaymentMethodView.ZoneCardView.class) || zoneCard == null) {
        __result.putParcelable("zoneCard", (Parcelable) Parcelable.class.cast(zoneCard));
      } else if (Serializable.class.isAssignableFrom(PaymentMethodView.ZoneCardView.class)) {
        __result.putSerializable("zoneCard", (Serializable) Serializable.class.cast(zoneCard));
      } else {
        throw new UnsupportedOperationException(PaymentMethodView.ZoneCardView.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("zonePaymentMethodToken")) {
      String zonePaymentMethodToken = (String) arguments.get("zonePaymentMethodToken");
      __result.putString("zonePaymentMethodToken", zonePaymentMethodToken);
    }
    return __result;
  }

  @Override
  public String toString() {
    return "ZoneCardFragmentArgs{"
        + "zoneCard=" + getZoneCard()
        + ", zonePaymentMethodToken=" + getZonePaymentMethodToken()
        + "}";
  }

  public static class Builder {
    /**
     * The builder's own map. build copies its entries into a new instance, so later setters do not
     * alter instances already built.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Copies every entry of original, so either value can be replaced without changing original.
     */
    public Builder(@NonNull ZoneCardFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PaymentMethodView.ZoneCardView zoneCard,
        @NonNull String zonePaymentMethodToken) {
      // The card is checked and stored before the token is checked. A null token still throws, so
      // no partly filled builder is returned.
      if (zoneCard == null) {
        throw new IllegalArgumentException("Argument \"zoneCard\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("zoneCard", zoneCard);
      if (zonePaymentMethodToken == null) {
        throw new IllegalArgumentException("Argument \"zonePaymentMethodToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("zonePaymentMethodToken", zonePaymentMethodToken);
    }

    @NonNull
    public ZoneCardFragmentArgs build() {
      ZoneCardFragmentArgs result = new ZoneCardFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public PaymentMethodView.ZoneCardView getZoneCard() {
      return (PaymentMethodView.ZoneCardView) arguments.get("zoneCard");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getZonePaymentMethodToken() {
      return (String) arguments.get("zonePaymentMethodToken");
    }

    @NonNull
    public Builder setZoneCard(@NonNull PaymentMethodView.ZoneCardView zoneCard) {
      // Setters replace a stored value and return the builder for chaining; passing null throws
      // rather than removing the key.
      if (zoneCard == null) {
        throw new IllegalArgumentException("Argument \"zoneCard\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("zoneCard", zoneCard);
      return this;
    }

    @NonNull
    public Builder setZonePaymentMethodToken(@NonNull String zonePaymentMethodToken) {
      if (zonePaymentMethodToken == null) {
        throw new IllegalArgumentException("Argument \"zonePaymentMethodToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("zonePaymentMethodToken", zonePaymentMethodToken);
      return this;
    }
  }
}
