/*
 * Keeps one reservation list item layout in sync with a ReservationCard held in mReservation, in
 * both directions. setReservation, or a property change reported by the card, sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits, calls only
 * the getters whose bits are set, and pushes the values into text views, the source icon and two
 * progress bars. Eight text views also get InverseBindingListeners that write edited text back
 * through the card's setters; these are attached only on the full-rebind bit 0x800. Every read and
 * write of mDirtyFlags happens under synchronized(this).
 */
package com.beltador.rechargearound.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.beltador.rechargearound.BR;
import com.beltador.rechargearound.R;

public class FragmentReservationsListItemBindingImpl extends FragmentReservationsListItemBinding  {

    /**
     * The layout has no include tags, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of views that have an id but no binding expression to their slot in the
     * bindings array. Slots 12–25 follow the root at 0 and the expression views at 1–11, which
     * mapBindings finds by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.date_container, 12);
        sViewsWithIds.put(R.id.main_conteiner, 13);
        sViewsWithIds.put(R.id.reservationCardHeader, 14);
        sViewsWithIds.put(R.id.reservationCardOwner, 15);
        sViewsWithIds.put(R.id.go_location_container, 16);
        sViewsWithIds.put(R.id.container_go, 17);
        sViewsWithIds.put(R.id.go_text, 18);
        sViewsWithIds.put(R.id.distance_km_hour, 19);
        sViewsWithIds.put(R.id.icon_palina, 20);
        sViewsWithIds.put(R.id.isFreeTxt, 21);
        sViewsWithIds.put(R.id.reservationCardLastingContainer, 22);
        sViewsWithIds.put(R.id.reservationCardLasting, 23);
        sViewsWithIds.put(R.id.reservedAt, 24);
        sViewsWithIds.put(R.id.reservationCardCancelButton, 25);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * labelText, sourceIcon, connectorDescriptionText and rootLayout are not passed to the
     * superclass constructor, so this class keeps its own references to them, taken from slots 5,
     * 6, 8 and 0.
     */
    @NonNull
    private final com.beltador.rechargearound.views.CustomTextView labelText;
    @NonNull
    private final android.widget.ImageView sourceIcon;
    @NonNull
    private final com.beltador.rechargearound.views.CustomTextView connectorDescriptionText;
    // Inverse Binding Event Handlers
    private InverseBindingListener labelTextAttrChanged = new InverseBindingListener() {
        // Runs after labelText's text changes. It reads the current text and stores it through
        // reservation.setLabel, and does nothing while no reservation is set.
        @Override
        public void onChange() {
            // Inverse of reservation.label
            //         is reservation.setLabel((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(labelText);
            // reservation != null
            boolean reservationJavaLangObjectNull = false;
            // reservation
            com.beltador.rechargearound.models.binding.ReservationCard reservation = mReservation;



            // mReservation is copied to a local once, so the null check and the setter call use
            // the same reference even if setReservation runs in between.
            reservationJavaLangObjectNull = (reservation) != (null);
            if (reservationJavaLangObjectNull) {




                // If setLabel notifies BR.label, onChangeReservation sets 0x20 and the rebind
                // calls setText with the same text. TextViewBindingAdapter.setText skips text that
                // is unchanged, so the edit does not loop.
                reservation.setLabel(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the label listener: text edited in connectorDescriptionText goes to
     * reservation.setConnectorDescription. It is skipped when no reservation is set.
     */
    private InverseBindingListener connectorDescriptionTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of reservation.connectorDescription
            //         is reservation.setConnectorDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(connectorDescriptionText);
            // reservation != null
            boolean reservationJavaLangObjectNull = false;
            // reservation
            com.beltador.rechargearound.models.binding.ReservationCard reservation = mReservation;



            reservationJavaLangObjectNull = (reservation) != (null);
            if (reservationJavaLangObjectNull) {




                reservation.setConnectorDescription(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Text edited in reservationCardAddress is written back through reservation.setAddress. It is
     * skipped when no reservation is set.
     */
    private InverseBindingListener addressTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of reservation.address
            //         is reservation.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(reservationCardAddress);
            // reservation != null
            boolean reservationJavaLangObjectNull = false;
            // reservation
            com.beltador.rechargearound.models.binding.ReservationCard reservation = mReservation;



            reservationJavaLangObjectNull = (reservation) != (null);
            if (reservationJavaLangObjectNull) {




                reservation.setAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Text edited in reservationCardConnector is written back through
     * reservation.setConntectorTitle, the same property that executeBindings reads for that view.
     */
    private InverseBindingListener connectorTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of reservation.conntectorTitle
            //         is reservation.setConntectorTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(reservationCardConnector);
            // reservation
            com.beltador.rechargearound.models.binding.ReservationCard reservation = mReservation;
            // reservation != null
            boolean reservationJavaLangObjectNull = false;



            reservationJavaLangObjectNull = (reservation) != (null);
            if (reservationJavaLangObjectNull) {




                reservation.setConntectorTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Text edited in reservationCardDateGlobal is written back through reservation.setDate.
     */
    private InverseBindingListener dateTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of reservation.date
            //         is reservation.setDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(reservationCardDateGlobal);
            // reservation != null
            boolean reservationJavaLangObjectNull = false;
            // reservation
            com.beltador.rechargearound.models.binding.ReservationCard reservation = mReservation;



            reservationJavaLangObjectNull = (reservation) != (null);
            if (reservationJavaLangObjectNull) {




                reservation.setDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Text edited in reservationCardEndDate is written back through reservation.setEndTime.
     */
    private InverseBindingListener endTimeTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of reservation.endTime
            //         is reservation.setEndTime((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(reservationCardEndDate);
            // reservation != null
            boolean reservationJavaLangObjectNull = false;
            // reservation
            com.beltador.rechargearound.models.binding.ReservationCard reservation = mReservation;



            reservationJavaLangObjectNull = (reservation) != (null);
            if (reservationJavaLangObjectNull) {




                reservation.setEndTime(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Text edited in reservationCardLocation is written back through reservation.setLocation.
     */
    private InverseBindingListener locationTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of reservation.location
            //         is reservation.setLocation((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(reservationCardLocation);
            // reservation
            com.beltador.rechargearound.models.binding.ReservationCard reservation = mReservation;
            // reservation != null
            boolean reservationJavaLangObjectNull = false;



            reservationJavaLangObjectNull = (reservation) != (null);
            if (reservationJavaLangObjectNull) {




                reservation.setLocation(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Text edited in resevervationCardStart is written back through reservation.setStartTime.
     */
    private InverseBindingListener startTimeTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of reservation.startTime
            //         is reservation.setStartTime((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(resevervationCardStart);
            // reservation != null
            boolean reservationJavaLangObjectNull = false;
            // reservation
            com.beltador.rechargearound.models.binding.ReservationCard reservation = mReservation;



            reservationJavaLangObjectNull = (reservation) != (null);
            if (reservationJavaLangObjectNull) {




                reservation.setStartTime(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and fills a 26-element array: the root at 0, the
     * expression views at 1–11 and the id-only views at 12–25 from sViewsWithIds.
     */
    public FragmentReservationsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentReservationsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Only the reservation is observed, at slot
        // 0, matching updateRegistration(0, ...) and case 0 in onFieldChange. The casts follow the
        // superclass constructor's parameter order, not the index order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[13]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.beltador.rechargearound.views.CustomButton) bindings[25]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[7]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[1]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[3]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[15]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[24]
            , (com.beltador.rechargearound.views.CustomTextView) bindings[11]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views, so they do not stay
        // on the views.
        this.rootLayout.setTag(null);
        this.labelText = (com.beltador.rechargearound.views.CustomTextView) bindings[5];
        this.labelText.setTag(null);
        this.sourceIcon = (android.widget.ImageView) bindings[6];
        this.sourceIcon.setTag(null);
        this.connectorDescriptionText = (com.beltador.rechargearound.views.CustomTextView) bindings[8];
        this.connectorDescriptionText.setTag(null);
        this.reservationCardAddress.setTag(null);
        this.reservationCardBarCharging.setTag(null);
        this.reservationCardBarInactive.setTag(null);
        this.reservationCardConnector.setTag(null);
        this.reservationCardDateGlobal.setTag(null);
        this.reservationCardEndDate.setTag(null);
        this.reservationCardLocation.setTag(null);
        this.resevervationCardStart.setTag(null);
        // Links this binding to the root view so the binding can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, which also attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is flag 11. Every mask in executeBindings includes it (0x801, 0x881, …
                // 0xc01, and 0x800 alone), so a full rebind reads every getter, sets every view
                // and attaches the watchers. The watchers are attached only under this bit.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings clears the flags, and again after
        // any new mark.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.reservation is accepted. Any other id returns false and changes nothing.
        if (BR.reservation == variableId) {
            setReservation((com.beltador.rechargearound.models.binding.ReservationCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReservation(@Nullable com.beltador.rechargearound.models.binding.ReservationCard Reservation) {
        // Moves the observer at local slot 0 from the old card to the new one, or drops it when
        // null is passed. Later property notifications from the card then reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Reservation);
        this.mReservation = Reservation;
        synchronized(this) {
            // Bit 0x1 is in every getter mask, so a new card re-reads and re-applies all eleven
            // values.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object itself that its reservation variable changed.
        // This is separate from the view refresh that requestRebind schedules.
        notifyPropertyChanged(BR.reservation);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the reservation, is ever registered. Any other slot returns false and no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeReservation((com.beltador.rechargearound.models.binding.ReservationCard) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id sent by the card into its flag bit and returns true so a rebind is
     * scheduled. BR._all sets 0x1, which causes every value to be re-read. The connector value has
     * no bit of its own, so it is re-read only on 0x1 or 0x800. Any unknown id returns false and
     * is ignored.
     */
    private boolean onChangeReservation(com.beltador.rechargearound.models.binding.ReservationCard Reservation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.endTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.location) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.address) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.label) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.conntectorTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.connectorDescription) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.leftProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.rightProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.startTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them in one locked step. Bits set by a change during binding
        // then stay for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the reservation is null: null texts, 0f
        // weights and connector 0.
        int reservationConnector = 0;
        java.lang.String reservationConnectorDescription = null;
        java.lang.String reservationDate = null;
        java.lang.String reservationLabel = null;
        java.lang.String reservationLocation = null;
        float reservationLeftProgress = 0f;
        float reservationRightProgress = 0f;
        java.lang.String reservationEndTime = null;
        java.lang.String reservationConntectorTitle = null;
        java.lang.String reservationAddress = null;
        java.lang.String reservationStartTime = null;
        com.beltador.rechargearound.models.binding.ReservationCard reservation = mReservation;

        // 0xfff covers all twelve bits, so when nothing is dirty no getter is called.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each read mask is the same as the mask guarding the matching setter below. A value
            // left at its default because its bit was clear is therefore never pushed to a view.
            // Example: a BR.date notify leaves dirty = 0x2; only 0x803 matches, so only getDate
            // runs and only reservationCardDateGlobal is updated.
            if (((dirtyFlags & 0x801L) != 0)) {

                    if (reservation != null) {
                        // read reservation.connector
                        reservationConnector = reservation.getConnector();
                    }
            }
            if (((dirtyFlags & 0x881L) != 0)) {

                    if (reservation != null) {
                        // read reservation.connectorDescription
                        reservationConnectorDescription = reservation.getConnectorDescription();
                    }
            }
            if (((dirtyFlags & 0x803L) != 0)) {

                    if (reservation != null) {
                        // read reservation.date
                        reservationDate = reservation.getDate();
                    }
            }
            if (((dirtyFlags & 0x821L) != 0)) {

                    if (reservation != null) {
                        // read reservation.label
                        reservationLabel = reservation.getLabel();
                    }
            }
            if (((dirtyFlags & 0x809L) != 0)) {

                    if (reservation != null) {
                        // read reservation.location
                        reservationLocation = reservation.getLocation();
                    }
            }
            // leftProgress is re-read on bit 0x100, 0x1 or 0x800, and rightProgress below on
            // 0x200, 0x1 or 0x800. They drive the charging and inactive bars on their own.
            if (((dirtyFlags & 0x901L) != 0)) {

                    if (reservation != null) {
                        // read reservation.leftProgress
                        reservationLeftProgress = reservation.getLeftProgress();
                    }
            }
            if (((dirtyFlags & 0xa01L) != 0)) {

                    if (reservation != null) {
                        // read reservation.rightProgress
                        reservationRightProgress = reservation.getRightProgress();
                    }
            }
            if (((dirtyFlags & 0x805L) != 0)) {

                    if (reservation != null) {
                        // read reservation.endTime
                        reservationEndTime = reservation.getEndTime();
                    }
            }
            if (((dirtyFlags & 0x841L) != 0)) {

                    if (reservation != null) {
                        // read reservation.conntectorTitle
                        reservationConntectorTitle = reservation.getConntectorTitle();
                    }
            }
            if (((dirtyFlags & 0x811L) != 0)) {

                    if (reservation != null) {
                        // read reservation.address
                        reservationAddress = reservation.getAddress();
                    }
            }
            if (((dirtyFlags & 0xc01L) != 0)) {

                    if (reservation != null) {
                        // read reservation.startTime
                        reservationStartTime = reservation.getStartTime();
                    }
            }
        }
        if ((dirtyFlags & 0x821L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, reservationLabel);
        }
        // The watchers are attached only on a full rebind, meaning the constructor or
        // invalidateAll. Ordinary property changes do not add them again.
        if ((dirtyFlags & 0x800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.labelText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, labelTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.connectorDescriptionText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, connectorDescriptionTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reservationCardAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reservationCardConnector, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, connectorTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reservationCardDateGlobal, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dateTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reservationCardEndDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, endTimeTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reservationCardLocation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, locationTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.resevervationCardStart, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, startTimeTextAttrChanged);
        }
        if ((dirtyFlags & 0x801L) != 0) {

            // Passes the connector int to the static ReservationCard.setSrc together with
            // sourceIcon.
            com.beltador.rechargearound.models.binding.ReservationCard.setSrc(this.sourceIcon, reservationConnector);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.connectorDescriptionText, reservationConnectorDescription);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reservationCardAddress, reservationAddress);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            // Passes leftProgress to ReservationCard.setLayoutWeight for the charging bar. The
            // inactive bar gets rightProgress next.
            com.beltador.rechargearound.models.binding.ReservationCard.setLayoutWeight(this.reservationCardBarCharging, reservationLeftProgress);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            com.beltador.rechargearound.models.binding.ReservationCard.setLayoutWeight(this.reservationCardBarInactive, reservationRightProgress);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reservationCardConnector, reservationConntectorTitle);
        }
        if ((dirtyFlags & 0x803L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reservationCardDateGlobal, reservationDate);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reservationCardEndDate, reservationEndTime);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reservationCardLocation, reservationLocation);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resevervationCardStart, reservationStartTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reservation
        flag 1 (0x2L): reservation.date
        flag 2 (0x4L): reservation.endTime
        flag 3 (0x8L): reservation.location
        flag 4 (0x10L): reservation.address
        flag 5 (0x20L): reservation.label
        flag 6 (0x40L): reservation.conntectorTitle
        flag 7 (0x80L): reservation.connectorDescription
        flag 8 (0x100L): reservation.leftProgress
        flag 9 (0x200L): reservation.rightProgress
        flag 10 (0x400L): reservation.startTime
        flag 11 (0x800L): null
    flag mapping end*/
}
