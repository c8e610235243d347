/*
 * Lists Article items as rows showing the name and the price. setArticles swaps in the caller's
 * list and rebinds every row. A tap on a row's background layout is passed to the
 * SimpleItemClickListener with that row's position.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Article;

public class ProfitAdapter extends RecyclerView.Adapter<ProfitAdapter.ViewHolderPhones> {

    private ArrayList<Article> articles = new ArrayList<>();
    private SimpleItemClickListener listener;

    public ProfitAdapter(SimpleItemClickListener listener) {

        this.listener = listener;

    }

    public void setArticles(ArrayList<Article> articles) {

        this.articles = articles;
        notifyDataSetChanged();

    }

    @Override
    public ProfitAdapter.ViewHolderPhones onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_profit, parent, false);
        return new ViewHolderPhones(v);

    }

    @Override
    public void onBindViewHolder(ViewHolderPhones holder, int position) {

        Article article = articles.get(position);
        holder.nameArticle.setText(article.getName());
        // The price is shown exactly as String.valueOf renders it, with no currency or number
        // formatting.
        holder.amount.setText(String.valueOf(article.getPrice()));

    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    class ViewHolderPhones extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameArticle;
        private TextView amount;

        ViewHolderPhones(View itemView) {
            super(itemView);
            RelativeLayout backgroundProfit = itemView.findViewById(R.id.background_profit);
            nameArticle = itemView.findViewById(R.id.name_article);
            amount = itemView.findViewById(R.id.summa);
            // The click handler is attached to the background_profit layout, not to the whole
            // itemView, so the listener receives that layout as its view.
            backgroundProfit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be RecyclerView.NO_POSITION if the row is tapped while it is being
            // removed.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
