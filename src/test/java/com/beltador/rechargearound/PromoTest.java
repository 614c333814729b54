/*
 * Walks a signed-in user through the promo screens according to the PROMO-SPRING state seeded on
 * the server user. An eligible user sees the landing with the join action disabled. A subscribable
 * user joins through the terms and the agreements. An active member leaves through the link in the
 * membership text. The state is written with SupportTest.seededUser before signIn, so the account
 * the app loads already carries it.
 */
package com.beltador.rechargearound;

import static com.beltador.rechargearound.WalletTest.idle;
import static com.beltador.rechargearound.WalletTest.shown;
import static com.beltador.rechargearound.WalletTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.beltador.rechargearound.fragments.main.promo.PromoFragment;
import com.beltador.rechargearound.fragments.main.promo.PromoMembershipFragment;
import com.beltador.rechargearound.fragments.main.promo.PromoMessageFragment;
import com.beltador.rechargearound.fragments.popups.registration.AcceptTermsAndConditionFragment;
import com.beltador.rechargearound.fragments.popups.registration.TermsAndConditionFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/**
 * All tests run at a fixed 800 by 1200 dp screen.
 */
@Config(qualifiers = "w800dp-h1200dp")
public class PromoTest extends AppTest {

    @Test
    public void anEligibleUserSeesTheLandingWithoutJoining() {
        MainActivity main = signIn();
        main.findViewById(R.id.menu_promo).performClick();
        View landing = shown(main, PromoFragment.class).getView();
        assertEquals("Primavera elettrica", ((TextView) landing.findViewById(R.id.title_bar)).getText().toString());
        // Without any seeded state the join action is shown but disabled.
        assertFalse(landing.findViewById(R.id.confirmAction).isEnabled());
    }

    @Test
    public void aSubscribableUserJoinsThroughTermsAndAgreements() throws Exception {
        // Seeded before signIn, so the loaded account already marks the promo SUBSCRIBABLE.
        SupportTest.seededUser().getAsJsonObject("promos").addProperty("PROMO-SPRING", "SUBSCRIBABLE");
        MainActivity main = signIn();
        main.findViewById(R.id.menu_promo).performClick();
        shown(main, PromoFragment.class).getView().findViewById(R.id.confirmAction).performClick();
        View membership = shown(main, PromoMembershipFragment.class).getView();
        assertFalse("no deactivation before joining", membership.findViewById(R.id.deactivate_text).isShown());
        membership.findViewById(R.id.confirmAction).performClick();

        View terms = shown(main, TermsAndConditionFragment.class).getView();
        View read = terms.findViewById(R.id.buttonTermsAndConditionsRead);
        // The read button stays disabled until the terms page reports a scroll, and the check
        // after the scroll shows it turning on.
        assertFalse(read.isEnabled());
        scroll(terms.findViewById(R.id.webview_terms_and_conditions));
        assertTrue(read.isEnabled());
        read.performClick();

        View agreements = shown(main, AcceptTermsAndConditionFragment.class).getView();
        waitFor("the promo agreement", () -> agreements.findViewWithTag("PROMO_SPRING_TERMS") != null);
        View accept = agreements.findViewById(R.id.buttonAcceptTermsAndConditionsRead);
        // Accept starts disabled; clicking the view tagged PROMO_SPRING_TERMS comes before
        // pressing it.
        assertFalse(accept.isEnabled());
        agreements.findViewWithTag("PROMO_SPRING_TERMS").performClick();
        accept.performClick();

        // Checks promos[0], so this promo is expected to be the account's first.
        waitFor("the membership", () -> "ACTIVATED".equals(MainActivity.account.getPromos()[0].getStatus()));
    }

    /** The web view reports the user's scroll as a real one does; Robolectric's web view does not scroll. */
    private static void scroll(View page) throws Exception {
        // onScrollChanged is protected on View, so it is reached by reflection. The arguments are
        // left, top, old left and old top, which makes this a move from top 0 to top 100.
        Method scrolled = View.class.getDeclaredMethod("onScrollChanged", int.class, int.class, int.class, int.class);
        scrolled.setAccessible(true);
        scrolled.invoke(page, 0, 100, 0, 0);
    }

    @Test
    public void anActiveMemberLeavesThePromo() throws Exception {
        SupportTest.seededUser().getAsJsonObject("promos").addProperty("PROMO-SPRING", "ACTIVATED");
        MainActivity main = signIn();
        main.findViewById(R.id.menu_promo).performClick();
        View membership = shown(main, PromoMembershipFragment.class).getView();
        assertFalse("a member is not offered to join again", membership.findViewById(R.id.confirmAction).isShown());
        TextView leave = membership.findViewById(R.id.deactivate_text);
        Spanned text = (Spanned) leave.getText();
        // The link is the first ClickableSpan in the text, and calling its onClick stands in for a
        // tap on it.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(leave);

        shown(main, PromoMessageFragment.class).getView().findViewById(R.id.confirm_button).performClick();
        waitFor("the promo left", () -> MainActivity.account.getPromos()[0].getStatus().equals("INACTIVATED"));
        idle();
        // After leaving, the menu's promo container, found by its tag, is collapsed to height 0.
        assertEquals(0, main.findViewById(R.id.menu_promo).findViewWithTag("container").getLayoutParams().height);
    }
}
