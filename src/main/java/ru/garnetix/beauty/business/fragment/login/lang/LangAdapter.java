/*
 * Shows a fixed list of four languages in a RecyclerView and tracks which one the user has picked.
 * The constructor sets the starting selection from the id passed in. Tapping a row replaces the
 * selection and redraws every row, so only the matching row shows its check mark. The adapter
 * saves nothing itself: the caller reads the pick through getCurrentLangId when it wants to apply
 * it.
 */
package ru.garnetix.beauty.business.fragment.login.lang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;

public class LangAdapter extends RecyclerView.Adapter<LangAdapter.LangViewHolder> {
    private final List<LangItem> langs;
    /**
     * Starts as the id given to the constructor. If that id matches none of the four ids, no row
     * shows a check until the user taps one.
     */
    private String currentLangId;

    public LangAdapter(String currLang) {
        currentLangId = currLang;
        langs = new ArrayList<>();
        langs.add(new LangItem("ru", "RUS", R.drawable.lang_rus));
        langs.add(new LangItem("en", "ENG", R.drawable.lang_eng));
        langs.add(new LangItem("es", "ESP", R.drawable.lang_esl));
        langs.add(new LangItem("pt", "PRT", R.drawable.lang_pt));
    }

    @Override
    public LangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.list_item_lang, parent, false);
        return new LangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LangViewHolder holder, int position) {
        holder.lang.setText(langs.get(position).getLang());
        holder.langIcon.setImageResource(langs.get(position).getLangIcon());
        // The check is decided by comparing ids, so it follows the selected language rather than a
        // row position.
        holder.ivCheck.setVisibility(langs.get(position).getId().equals(currentLangId) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return langs.size();
    }

    public String getCurrentLangId() {
        return currentLangId;
    }

    class LangViewHolder extends RecyclerView.ViewHolder {
        private final TextView lang;
        private final ImageView langIcon;
        private final ImageView ivCheck;

        public LangViewHolder(View view) {
            super(view);
            lang = view.findViewById(R.id.lang);
            langIcon = view.findViewById(R.id.lang_icon);
            ivCheck = view.findViewById(R.id.iv_check);
            view.setOnClickListener(v -> {
                // getAdapterPosition can be negative while the layout is updating, so the range
                // check skips the change then. The full refresh below still runs.
                if (getAdapterPosition() >= 0 && getAdapterPosition() < langs.size()) {
                    currentLangId = langs.get(getAdapterPosition()).getId();
                }
                // A full refresh is needed because two rows change at once: the one losing its
                // check and the one gaining it.
                notifyDataSetChanged();
            });
        }
    }
}
