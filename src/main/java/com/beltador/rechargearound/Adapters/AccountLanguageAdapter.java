/*
 * Lists the app's languages as rows with a name and a flag, and puts a check mark on the row whose
 * code equals defaultLanguage. A tap only reports the row's language code through
 * OnLanguageSelectListener. The check mark moves when the caller passes the new choice to
 * setDefaultLanguage, which rebinds every row.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.CardProfileLanguageBinding;
import com.beltador.rechargearound.utils.TypefaceUtils;

public class AccountLanguageAdapter extends RecyclerView.Adapter<AccountLanguageAdapter.AccountLanguageViewHolder>
{

    private final String[] languages;
    private final Context context;
    private final OnLanguageSelectListener listener;
    /**
     * Must be set through setDefaultLanguage before rows are bound, since onBindViewHolder calls
     * equals on it.
     */
    private String defaultLanguage;

    public AccountLanguageAdapter (final String[] languages, final Context context, final OnLanguageSelectListener listener) {
        this.languages = languages;
        this.context = context;
        this.listener = listener;
    }

    /**
     * All rows are rebound because both the previously checked row and the newly checked row
     * change.
     */
    public void setDefaultLanguage (final String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
        notifyDataSetChanged();
    }

    public interface OnLanguageSelectListener {
        void didSelectLanguage(final String language);
    }

    @NonNull
    @Override
    public AccountLanguageAdapter.AccountLanguageViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CardProfileLanguageBinding binding = CardProfileLanguageBinding.inflate(layoutInflater, parent, false);
        return new AccountLanguageAdapter.AccountLanguageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final AccountLanguageAdapter.AccountLanguageViewHolder holder, final int position) {

        // The array holds language codes such as "it" or "en"; the names shown come from string
        // resources.
        final String language = languages[position];

        // START UPDATING VIEWS
        holder.binding.textTitle.setTypeface(TypefaceUtils
                .shared(context)
                .loadFont("plain"));

        // MANAGE FLAG AND LANGUAGE NAME
        switch (language) {
            // Only "it" and "en" are handled; any other code sets neither the title text nor the
            // flag.
            case "it":
              holder.binding.textTitle.setText(context.getString(R.string.lang_ita));
              holder.binding.imgFlag.setImageDrawable(
                      ContextCompat.getDrawable(context, R.drawable.ico_flag_ita)
              );
              break;
            case "en":
                holder.binding.textTitle.setText(context.getString(R.string.lang_eng));
                holder.binding.imgFlag.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ico_flag_en)
                );
                break;
        }

        // IF SELECTED
        if (defaultLanguage.equals(language)) {
            holder.binding.checked.setVisibility(View.VISIBLE);
        } else  {
            holder.binding.checked.setVisibility(View.GONE);
        }

        // Reports the code without changing defaultLanguage, so the check mark stays put until
        // setDefaultLanguage is called.
        holder.binding.container.setOnClickListener(v -> listener.didSelectLanguage(language));

    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    static class AccountLanguageViewHolder extends RecyclerView.ViewHolder {

        CardProfileLanguageBinding binding;

        AccountLanguageViewHolder(@NonNull CardProfileLanguageBinding binder) {
            super(binder.getRoot());
            this.binding = binder;
        }

    }
}
