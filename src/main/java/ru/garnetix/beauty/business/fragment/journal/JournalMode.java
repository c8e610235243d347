/*
 * Operations each journal mode fragment offers its host: scroll, date and today navigation,
 * navigation adapter and now-text refresh.
 */
package ru.garnetix.beauty.business.fragment.journal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface JournalMode {
    void onScrolled(RecyclerView recyclerView, int x, int y);

    void selectDate(@NonNull String date);

    RecyclerView.Adapter<RecyclerView.ViewHolder> getNavAdapter();

    void backToday();

    void updateNowText();
}
