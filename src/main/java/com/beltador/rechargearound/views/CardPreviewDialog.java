/*
 * Shows one card in a full-width dialog whose window can blur and dim what lies behind it. The
 * caller builds it with newInstance and must then pass the card with setCard and a context with
 * setContext before the view is created, or init dismisses the dialog. onCreateView styles the
 * window, using the system blur setting on API S and up and a fixed no-blur look below that, then
 * inflates the binding and fills it from the card. onStart later narrows the window to 90% of the
 * screen width with content height. The card type picks the header colors and icon, and the card
 * status picks which controls show and how faded the card is.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentCardPreviewBinding;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.utils.DateTimeUtil;

import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

public class CardPreviewDialog extends DialogFragment {
    /**
     * Blur radii used only on API S and up: this one for the window's own background, the next for
     * the content behind the window.
     */
    private final int mBackgroundBlurRadius = 80;
    private final int mBlurBehindRadius = 20;
    /**
     * With blur on, the background drawable is partly see-through (alpha 170 of 255) and the dim
     * is light (0.1). With blur off, it is fully opaque (255) and the dim is heavier (0.4), so the
     * card still stands apart from the screen behind it.
     */
    private final float mDimAmountWithBlur = .1f;
    private final float mDimAmountNoBlur = .4f;
    private final int mWindowBackgroundAlphaWithBlur = 170;
    private final int mWindowBackgroundAlphaNoBlur = 255;
    private Card card;
    /**
     * Kept so updateWindowForBlurs can change its alpha each time the blur state is reported.
     */
    private Drawable mWindowBackgroundDrawable;
    /**
     * Set in onCreateView and reused by onStart and the blur callbacks, so those must run after
     * onCreateView.
     */
    private Window window;
    private Context context;
    FragmentCardPreviewBinding binding;

    /**
     * The argument bundle stays empty and does not carry the card, so setCard must still be called
     * on the result.
     */
    public static CardPreviewDialog newInstance() {
        CardPreviewDialog fragment = new CardPreviewDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public CardPreviewDialog() {
        // Required empty public constructor
    }

    /**
     * Returns this so it can be chained, as in newInstance().setCard(card).
     */
    public CardPreviewDialog setCard(Card card) {
        this.card = card;
        return this;
    }

    /**
     * Used for every color, string and drawable in init. The window background instead comes from
     * requireContext.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Asks the dialog window to fill the screen with no margins. onStart replaces this with
        // 90% width and content height.
        window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.verticalMargin = 0.0f;
        layoutParams.horizontalMargin = 0.0f;
        window.setAttributes(layoutParams);
        mWindowBackgroundDrawable = requireContext().getDrawable(R.drawable.window_background);

        window.setBackgroundDrawable(mWindowBackgroundDrawable);

        // On API S and up, FLAG_BLUR_BEHIND plus the listener let the look follow the system's
        // cross-window blur setting. Below S, the no-blur values are applied once.
        if (buildIsAtLeastS()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

            setupWindowBlurListener();
        } else {
            updateWindowForBlurs(false);
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // This replaces the 0.4 dim set by updateWindowForBlurs(false) on older builds. On API S
        // and up, the blur listener sets the amount again whenever it reports the blur state.
        window.setDimAmount(0);


        // Inflate the layout for this fragment
        binding = FragmentCardPreviewBinding.inflate(inflater);
        this.setCancelable(true);
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.cardDialog);

        // Must follow the inflate, because init writes into the binding's views.
        init();

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: a 1080 px wide display gives a window 972 px wide, with its height taken from
        // the card layout.
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        params.width = (int) (displayMetrics.widthPixels * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(params.width, params.height);
    }

    /**
     * The listener is held in one final local so the same object is both added and removed. A
     * second this::updateWindowForBlurs would be a different instance, and removal would not match
     * it. Registering only while the decor view is attached keeps the window manager from calling
     * back into a window that is gone.
     */
    private void setupWindowBlurListener() {
        final Consumer<Boolean> windowBlurEnabledListener = this::updateWindowForBlurs;

        window.getDecorView().addOnAttachStateChangeListener(
                new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        window.getWindowManager().addCrossWindowBlurEnabledListener(
                                windowBlurEnabledListener);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        window.getWindowManager().removeCrossWindowBlurEnabledListener(
                                windowBlurEnabledListener);
                    }
                });
    }

    /**
     * Example: when blurs are enabled, alpha becomes 170 and dim 0.1, and on API S and up the
     * radii 80 and 20 are applied. When disabled, the values are 255 and 0.4.
     */
    private void updateWindowForBlurs(boolean blursEnabled) {
        mWindowBackgroundDrawable.setAlpha(
                blursEnabled ? mWindowBackgroundAlphaWithBlur : mWindowBackgroundAlphaNoBlur);
        window.setDimAmount(blursEnabled ? mDimAmountWithBlur : mDimAmountNoBlur);

        if (buildIsAtLeastS()) {
            window.setBackgroundBlurRadius(mBackgroundBlurRadius);
            // setBlurBehindRadius only changes the attributes object, so setAttributes must be
            // called for the window to apply it.
            window.getAttributes().setBlurBehindRadius(mBlurBehindRadius);
            window.setAttributes(window.getAttributes());
        }
    }

    private static boolean buildIsAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    private void init() {
        // Both values come from setters rather than arguments, so a dialog shown without them
        // closes at once instead of filling the views.
        if (card == null || context == null) {
            this.dismiss();
            return;
        }
        // Driver cards swap the two header colors used by other card types and hide the
        // description text. Any other type shows its description.
        if (card.getType().equals(Card.cardType.Driver)) {
            binding.cardItem.headerBackground.setBackgroundColor(context.getColor(R.color.cardUserBG1));
            binding.cardItem.headerBackground.setColorFilter(context.getColor(R.color.cardUserBG2), PorterDuff.Mode.SRC_IN);
            binding.cardItem.headerImage.setBackgroundColor(context.getColor(R.color.cardUserBG1));
            binding.cardItem.headerImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_usercard));
            //Serve solo la company card
            binding.cardItem.descriptionText.setVisibility(View.GONE);
        } else {
            binding.cardItem.headerBackground.setBackgroundColor(context.getColor(R.color.cardUserBG2));
            binding.cardItem.headerBackground.setColorFilter(context.getColor(R.color.cardUserBG1), PorterDuff.Mode.SRC_IN);
            binding.cardItem.headerImage.setBackgroundColor(context.getColor(R.color.cardUserBG2));
            binding.cardItem.headerImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_companycard));
            //Serve solo la company card
            binding.cardItem.descriptionText.setText(card.getDescription());
            binding.cardItem.descriptionText.setVisibility(View.VISIBLE);
        }

        // Prefers the visible code and falls back to the card ID.
        String cardID = getVisibleCodeOrIdToShow(card);

        binding.cardItem.aliasText.setText(card.getAlias());
        binding.cardItem.idText.setText(cardID);
        //Mostro solo l'ID qualora non si avesse alias
        if (card.getAlias() == null || card.getAlias().equals(cardID)) {
            binding.cardItem.idText.setVisibility(View.GONE);
            binding.cardItem.aliasText.setText(cardID);
        }

        // Without an expiry date the date line turns INVISIBLE, which keeps its space in the
        // layout. Otherwise it shows the full month name in the device locale, in gray.
        Date validTo = card.getValidTo();
        if (validTo != null) {
            binding.cardItem.dateText.setVisibility(View.VISIBLE);
            binding.cardItem.dateText.setText(context.getString(R.string.card_valid_to, DateTimeUtil.getStringDateWithFormat(validTo, "dd MMMM yyyy", Locale.getDefault())));
            binding.cardItem.dateText.setTextColor(context.getColor(R.color.colorSlightLightGray));
        } else {
            binding.cardItem.dateText.setVisibility(View.INVISIBLE);
        }

        // Every case here hides the edit and operation buttons, so the texts and backgrounds set
        // on operationBtn do not show. All cases except Active and ActiveLockedConfiguration fade
        // the header and body to 30%. Expired also turns the date text red, overriding the gray
        // set above. A status matched by no case leaves these views as inflated.
        switch (card.getStatus()) {
            case ToBeConfiguredAll:
            case ToBeConfiguredBillingProfile:
            case ToBeConfiguredPaymentItem:
                binding.cardItem.editBtn.setVisibility(View.GONE);
                binding.cardItem.operationBtn.setVisibility(View.GONE);
                binding.cardItem.operationImage.setVisibility(View.GONE);
                binding.cardItem.operationBtn.setText(context.getString(R.string.card_activate_now));
                binding.cardItem.operationBtn.setBackground(AppCompatResources.getDrawable(context, R.drawable.ripple_blue_button));
                binding.cardItem.header.setAlpha(0.3f);
                binding.cardItem.body.setAlpha(0.3f);
                break;
            case Expired:
                binding.cardItem.editBtn.setVisibility(View.GONE);
                binding.cardItem.operationBtn.setVisibility(View.GONE);
                binding.cardItem.operationImage.setVisibility(View.GONE);
                binding.cardItem.operationBtn.setText(context.getString(R.string.card_manage));
                binding.cardItem.operationBtn.setBackground(AppCompatResources.getDrawable(context, R.drawable.ripple_red_button));
                binding.cardItem.dateText.setTextColor(context.getColor(R.color.colorRed));
                binding.cardItem.header.setAlpha(0.3f);
                binding.cardItem.body.setAlpha(0.3f);
                break;
            case BlockedByDriver:
                binding.cardItem.editBtn.setVisibility(View.GONE);
                binding.cardItem.operationBtn.setVisibility(View.GONE);
                binding.cardItem.operationImage.setVisibility(View.VISIBLE);
                binding.cardItem.operationImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ico_sospendi));
                binding.cardItem.operationBtn.setText(context.getString(R.string.card_reactivate));
                binding.cardItem.operationBtn.setBackground(AppCompatResources.getDrawable(context, R.drawable.ripple_black_button));
                binding.cardItem.header.setAlpha(0.3f);
                binding.cardItem.body.setAlpha(0.3f);
                break;
            case BlockedByFleetManager:
            case Inhibited:
                binding.cardItem.editBtn.setVisibility(View.GONE);
                binding.cardItem.operationBtn.setVisibility(View.GONE);
                binding.cardItem.operationImage.setVisibility(View.VISIBLE);
                binding.cardItem.operationImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_locked));
                binding.cardItem.header.setAlpha(0.3f);
                binding.cardItem.body.setAlpha(0.3f);
                break;
            case Active:
            case ActiveLockedConfiguration:
                binding.cardItem.editBtn.setVisibility(View.GONE);
                binding.cardItem.operationBtn.setVisibility(View.GONE);
                binding.cardItem.operationImage.setVisibility(View.GONE);
                binding.cardItem.header.setAlpha(1.0f);
                binding.cardItem.body.setAlpha(1.0f);
                break;
        }
    }

    /**
     * Returns the visible code when present, otherwise the ID.
     */
    private String getVisibleCodeOrIdToShow(Card card) {
        if (card.getVisibleCode() == null)
            return card.getId();
        return card.getVisibleCode();
    }
}
