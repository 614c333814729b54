/*
 * Exposes the views of a reservation list item, together with the ReservationCard it shows, as
 * data binding inputs. A subclass passes in the 22 views through the constructor and must
 * implement setReservation. getReservation returns whatever mReservation currently holds. The
 * static inflate and bind methods create or attach a binding for fragment_reservations_list_item.
 * The overloads that lack a component argument pass DataBindingUtil's default component to their
 * deprecated twins.
 */
package com.beltador.rechargearound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.binding.ReservationCard;

public abstract class FragmentReservationsListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerGo;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView distanceKmHour;

  @NonNull
  public final LinearLayout goLocationContainer;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView goText;

  @NonNull
  public final ImageView iconPalina;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView isFreeTxt;

  @NonNull
  public final LinearLayout mainConteiner;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView reservationCardAddress;

  @NonNull
  public final LinearLayout reservationCardBarCharging;

  @NonNull
  public final LinearLayout reservationCardBarInactive;

  @NonNull
  public final com.beltador.rechargearound.views.CustomButton reservationCardCancelButton;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView reservationCardConnector;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView reservationCardDateGlobal;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView reservationCardEndDate;

  @NonNull
  public final RelativeLayout reservationCardHeader;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView reservationCardLasting;

  @NonNull
  public final LinearLayout reservationCardLastingContainer;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView reservationCardLocation;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView reservationCardOwner;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView reservedAt;

  @NonNull
  public final com.beltador.rechargearound.views.CustomTextView resevervationCardStart;

  @Bindable
  protected ReservationCard mReservation;

  /**
   * The base class is set up first with the component, the root and the number of observed fields.
   * The views are then stored as given, with no checks, so the subclass must pass them in exactly
   * this parameter order.
   */
  protected FragmentReservationsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerGo, LinearLayout dateContainer,
      com.beltador.rechargearound.views.CustomTextView distanceKmHour,
      LinearLayout goLocationContainer, com.beltador.rechargearound.views.CustomTextView goText,
      ImageView iconPalina, com.beltador.rechargearound.views.CustomTextView isFreeTxt,
      LinearLayout mainConteiner,
      com.beltador.rechargearound.views.CustomTextView reservationCardAddress,
      LinearLayout reservationCardBarCharging, LinearLayout reservationCardBarInactive,
      com.beltador.rechargearound.views.CustomButton reservationCardCancelButton,
      com.beltador.rechargearound.views.CustomTextView reservationCardConnector,
      com.beltador.rechargearound.views.CustomTextView reservationCardDateGlobal,
      com.beltador.rechargearound.views.CustomTextView reservationCardEndDate,
      RelativeLayout reservationCardHeader,
      com.beltador.rechargearound.views.CustomTextView reservationCardLasting,
      LinearLayout reservationCardLastingContainer,
      com.beltador.rechargearound.views.CustomTextView reservationCardLocation,
      com.beltador.rechargearound.views.CustomTextView reservationCardOwner,
      com.beltador.rechargearound.views.CustomTextView reservedAt,
      com.beltador.rechargearound.views.CustomTextView resevervationCardStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerGo = containerGo;
    this.dateContainer = dateContainer;
    this.distanceKmHour = distanceKmHour;
    this.goLocationContainer = goLocationContainer;
    this.goText = goText;
    this.iconPalina = iconPalina;
    this.isFreeTxt = isFreeTxt;
    this.mainConteiner = mainConteiner;
    this.reservationCardAddress = reservationCardAddress;
    this.reservationCardBarCharging = reservationCardBarCharging;
    this.reservationCardBarInactive = reservationCardBarInactive;
    this.reservationCardCancelButton = reservationCardCancelButton;
    this.reservationCardConnector = reservationCardConnector;
    this.reservationCardDateGlobal = reservationCardDateGlobal;
    this.reservationCardEndDate = reservationCardEndDate;
    this.reservationCardHeader = reservationCardHeader;
    this.reservationCardLasting = reservationCardLasting;
    this.reservationCardLastingContainer = reservationCardLastingContainer;
    this.reservationCardLocation = reservationCardLocation;
    this.reservationCardOwner = reservationCardOwner;
    this.reservedAt = reservedAt;
    this.resevervationCardStart = resevervationCardStart;
  }

  /**
   * Null is allowed here as well, and getReservation then returns it; how the card reaches the
   * views is left to the subclass.
   */
  public abstract void setReservation(@Nullable ReservationCard reservation);

  /**
   * Returns the last card held in mReservation, or null before any was set.
   */
  @Nullable
  public ReservationCard getReservation() {
    return mReservation;
  }

  /**
   * attachToRoot true adds the new view to root at once; false uses root only for layout
   * parameters and leaves adding the view to the caller.
   */
  @NonNull
  public static FragmentReservationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_reservations_list_item and casts the result; the cast relies on
   * inflateInternal building the binding registered for that layout id.
   */
  @NonNull
  @Deprecated
  public static FragmentReservationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentReservationsListItemBinding)ViewDataBinding.<FragmentReservationsListItemBinding>inflateInternal(inflater, R.layout.fragment_reservations_list_item, root, attachToRoot, component);
  }

  /**
   * Uses no parent, so the item's root receives no parent layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentReservationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReservationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentReservationsListItemBinding)ViewDataBinding.<FragmentReservationsListItemBinding>inflateInternal(inflater, R.layout.fragment_reservations_list_item, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_reservations_list_item; a view from another
   * layout cannot yield a binding of this type.
   */
  public static FragmentReservationsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated like the other component overloads; ViewDataBinding's bind(component, view,
   * layoutId) finds or creates the binding for the given layout.
   */
  @Deprecated
  public static FragmentReservationsListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentReservationsListItemBinding)bind(component, view, R.layout.fragment_reservations_list_item);
  }
}
