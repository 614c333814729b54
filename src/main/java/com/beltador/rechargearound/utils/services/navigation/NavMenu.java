/*
 * Builds the side-drawer menu as a list of eleven navigation entries, each a nested NavItem
 * subclass whose id, title, icons and list index are fixed in its initializer. The constructor
 * places every entry at its own index, so an entry's index and its list position always match, and
 * lookups like get(item.getIndex()) depend on that. setViews must then run against the inflated
 * drawer: it binds each entry to the view carrying its id and attaches a click listener. A click
 * updates the active/inactive styling, asks NavService to navigate, and closes the drawer; trigger
 * replays such a click from code.
 */
package com.beltador.rechargearound.utils.services.navigation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.navigation.NavItem;
import com.beltador.rechargearound.views.MenuDrawer;

import java.util.ArrayList;

/**
 * Positions in this list equal each entry's getIndex value, from 0 for profile to 10 for terms.
 */
public class NavMenu extends ArrayList<NavItem> {

    /**
     * Field initializers run before the constructor body, so every entry already exists when the
     * constructor inserts it.
     */
    private final ProfileItem profile = new ProfileItem();
    private final SearchItem search = new SearchItem();
    private final TransactionsItem history = new TransactionsItem();
    private final PromoItem promo = new PromoItem();
    private final QRCodeItem qrcode = new QRCodeItem();
    private final CardsItem card = new CardsItem();
    private final ComunicationsItem comunication = new ComunicationsItem();
    private final FAQItem faq = new FAQItem();
    private final FeedbackItem feedback = new FeedbackItem();
    private final ReportItem report = new ReportItem();
    private final TermsItem terms = new TermsItem();

    /**
     * Needed for entry styling and text, and for reaching the NavService singleton from click
     * handlers.
     */
    private final Context context;

    public NavMenu(Context context) {

        // add(index, element) needs index <= size, so these calls must stay in ascending index
        // order; each one then appends (0, 1, 2, … 10). Reordering would throw
        // IndexOutOfBoundsException or shift entries so that positions no longer match indices.
        add(profile.getIndex(), profile);
        add(search.getIndex(), search);
        add(card.getIndex(), card);
        add(qrcode.getIndex(), qrcode);
        add(history.getIndex(), history);
        add(promo.getIndex(), promo);
        add(comunication.getIndex(), comunication);
        add(faq.getIndex(), faq);
        add(feedback.getIndex(), feedback);
        add(report.getIndex(), report);
        add(terms.getIndex(), terms);

        this.context = context;

    }

    /**
     * Each entry's view is found by the entry's id inside the drawer. This must run before any
     * click, trigger or getViewById call, since those read the views bound here.
     */
    public void setViews(MenuDrawer drawer) {

        setProfileView(drawer.findViewById(profile.getId()),drawer);
        setSearchView(drawer.findViewById(search.getId()),drawer);
        setCardsView(drawer.findViewById(card.getId()),drawer);
        setHistoryView(drawer.findViewById(history.getId()),drawer);
        setPromoView(drawer.findViewById(promo.getId()),drawer);
        setQrcodeView(drawer.findViewById(qrcode.getId()),drawer);
        setComunicationsView(drawer.findViewById(comunication.getId()),drawer);
        setFaqView(drawer.findViewById(faq.getId()),drawer);
        setFeedbackView(drawer.findViewById(feedback.getId()),drawer);
        setReportView(drawer.findViewById(report.getId()),drawer);
        setTermsView(drawer.findViewById(terms.getId()),drawer);


    }

    /**
     * Because list position equals index, get(profile.getIndex()) returns the profile field
     * itself. The listener is then attached to the view that was just stored. The other set…View
     * methods follow the same pattern.
     */
    public void setProfileView(View view, MenuDrawer drawer) {
        get(profile.getIndex()).setView(view);
        setOnClickListener(profile.getView(), profile.getIndex(), drawer);
    }

    public void setSearchView(View view, MenuDrawer drawer) {
        get(search.getIndex()).setView(view);
        setOnClickListener(search.getView(), search.getIndex(), drawer);
    }

    public void setHistoryView(View view, MenuDrawer drawer) {
        get(history.getIndex()).setView(view);
        setOnClickListener(history.getView(), history.getIndex(), drawer);
    }

    public void setPromoView(View view, MenuDrawer drawer) {
        get(promo.getIndex()).setView(view);
        setOnClickListener(promo.getView(), promo.getIndex(), drawer);
    }

    public void setQrcodeView(View view, MenuDrawer drawer) {
        get(qrcode.getIndex()).setView(view);
        // The QR entry gets its own listener instead of the shared one. No entry's active styling
        // changes, so the previously highlighted entry stays highlighted, and NavService does not
        // record the scan as lastId.
        view.setOnClickListener(v -> {
            NavService.shared(context).navigateTo(R.id.menu_qrscan);
            drawer.closeDrawer(Gravity.START);
        });
    }

    public void setCardsView(View view, MenuDrawer drawer) {
        get(card.getIndex()).setView(view);
        setOnClickListener(card.getView(), card.getIndex(), drawer);
    }

    public void setComunicationsView(View view, MenuDrawer drawer) {
        get(comunication.getIndex()).setView(view);
        setOnClickListener(comunication.getView(), comunication.getIndex(), drawer);
    }

    public void setFaqView(View view, MenuDrawer drawer) {
        get(faq.getIndex()).setView(view);
        setOnClickListener(faq.getView(), faq.getIndex(), drawer);
    }

    public void setFeedbackView(View view, MenuDrawer drawer) {
        get(feedback.getIndex()).setView(view);
        setOnClickListener(feedback.getView(), feedback.getIndex(), drawer);
    }

    public void setReportView(View view, MenuDrawer drawer) {
        get(report.getIndex()).setView(view);
        setOnClickListener(report.getView(), report.getIndex(), drawer);
    }

    public void setTermsView(View view, MenuDrawer drawer) {
        get(terms.getIndex()).setView(view);
        setOnClickListener(terms.getView(), terms.getIndex(), drawer);
    }

    /**
     * Matches by index, so only the promo entry is updated. The text is set through the context
     * and the badge is replaced.
     */
    public void setPromoItem(String text, String badge) {
        for (NavItem item : this) {
            if (item.getIndex() == promo.getIndex()) {
                item.setText(text, context);
                item.setBadge(badge);
            }
        }
    }

    /**
     * The entry stays in the list and keeps its index; only its menu item is hidden.
     */
    public void hidePromoItem() {
        for (NavItem item : this) {
            if (item.getIndex() == promo.getIndex()) {
                item.hideMenuItem();
            }
        }
    }

    /**
     * Shared click behaviour for every entry except the QR scan. index identifies the tapped entry
     * and is compared with each entry's index when the click happens.
     */
    private void setOnClickListener(View view, int index, MenuDrawer drawer) {
        view.setOnClickListener(v -> {
            for (NavItem item : this) {
                // A single pass over all entries: every entry except the tapped one is set
                // inactive, and the tapped one is set active and navigated to. Entries after it in
                // the list are still deactivated after the navigation call.
                if (item.getIndex() != index) {
                    item.setInactive(context);
                } else {
                    item.setActive(context);
                    NavService.shared(context).navigateTo(item.getId());
                }
            }
            // The drawer closes after navigation has been requested, on every click.
            drawer.closeDrawer(Gravity.START);
        });
    }

    /**
     * When a bound view has targetId, performClick runs that view's own listener, so the
     * highlight, navigation and drawer closing match a real tap. For example,
     * trigger(R.id.menu_faq) clicks the FAQ view. For an id with no view, the call goes straight
     * to navigateTo, and the highlight is left unchanged.
     */
    public void trigger(int targetId) {
        if (getViewById(targetId) != null) {
            getViewById(targetId).performClick();
        } else {
            NavService.shared(context).navigateTo(targetId);
        }
    }

    /**
     * Compares against the bound view ids, which come from the item ids. With no match it returns
     * null, so trigger with an unknown id navigates to it through NavService.
     */
    public View getViewById(int id) {
        for (NavItem item : this) {
            if (item.getView().getId() == id) {
                return item.getView();
            }
        }
        return null;
    }

    /**
     * Gives NavService access to specific entries. getComunication supplies the fallback id for
     * "user" targets.
     */
    public ProfileItem getProfile() {
        return profile;
    }

    public ComunicationsItem getComunication() {
        return comunication;
    }


    /**
     * The instance initializer sets up each entry as soon as it is constructed. Profile sets no
     * active or inactive drawables.
     */
    public static class ProfileItem extends NavItem {
        {
            setId(R.id.menu_profile);
            setTitle("menu_profile");
            setHasImage(true);
            setIndex(0);
        }
    }

    /**
     * The title strings equal NavService's NAV_* names. getNavigationIdByTarget matches incoming
     * target strings against them without regard to case.
     */
    public static class SearchItem extends NavItem {
        {
            setId(R.id.menu_search);
            setTitle("menu_search");
            setActiveDrawable(R.drawable.ic_icon_menu_active_puntidiricarica);
            setInactiveDrawable(R.drawable.ic_icon_menu_default_puntidiricarica);
            setHasImage(true);
            setIndex(1);
        }
    }

    /**
     * The title "recharge_history" differs from the id name menu_history. A target string must use
     * the title to reach this entry.
     */
    public static class TransactionsItem extends NavItem {
        {
            setId(R.id.menu_history);
            setTitle("recharge_history");
            setActiveDrawable(R.drawable.ic_icon_menu_active_storico);
            setInactiveDrawable(R.drawable.ic_icon_menu_default_storico);
            setHasImage(true);
            setIndex(4);
        }
    }

    public static class PromoItem extends NavItem {
        {
            setId(R.id.menu_promo);
            setTitle("promo_content");
            setActiveDrawable(R.drawable.ic_icon_menu_active_promozioni);
            setInactiveDrawable(R.drawable.ic_icon_menu_default_promozioni);
            setHasImage(true);
            setIndex(5);
        }
    }

    /**
     * Index 3, but setViews binds it after cards, history and promo. Binding order does not
     * matter, because each binding is looked up by index.
     */
    public static class QRCodeItem extends NavItem {
        {
            setId(R.id.menu_qrscan);
            setTitle("qrscan");
            setActiveDrawable(R.drawable.ic_icon_menu_active_qrcode);
            setInactiveDrawable(R.drawable.ic_icon_menu_default_qrcode);
            setHasImage(true);
            setIndex(3);
        }
    }

    public static class CardsItem extends NavItem {
        {
            setId(R.id.menu_cards);
            setTitle("menu_cards");
            setActiveDrawable(R.drawable.ic_menu_active_card);
            setInactiveDrawable(R.drawable.ic_menu_default_card);
            setHasImage(true);
            setIndex(2);
        }
    }

    public static class ComunicationsItem extends NavItem {
        {
            setId(R.id.menu_comunications);
            setTitle("menu_comunications");
            setActiveDrawable(R.drawable.ic_menu_active_toread);
            setInactiveDrawable(R.drawable.ic_menu_default_toread);
            setHasImage(true);
            setIndex(6);
        }
    }

    /**
     * The four text-only entries (FAQ, feedback, report, terms) set hasImage false and define no
     * drawables.
     */
    public static class FAQItem extends NavItem {
        {
            setId(R.id.menu_faq);
            setTitle("menu_faq");
            setHasImage(false);
            setIndex(7);
        }
    }

    public static class FeedbackItem extends NavItem {
        {
            setId(R.id.menu_feedback);
            setTitle("menu_feedback");
            setHasImage(false);
            setIndex(8);
        }
    }

    public static class ReportItem extends NavItem {
        {
            setId(R.id.menu_report);
            setTitle("menu_report");
            setHasImage(false);
            setIndex(9);
        }
    }

    public static class TermsItem extends NavItem {
        {
            setId(R.id.menu_terms);
            setTitle("menu_terms");
            setHasImage(false);
            setIndex(10);
        }
    }

}
