/*
 * Shows a list of external links in an alert dialog and reports the tapped link through an Rx
 * subject rather than acting on it here. Callers show the dialog obtained from getAlertDialog and
 * subscribe to getExternalLinkActionObservable. PublishSubject delivers only to subscribers
 * present at the moment of the tap, so the subscription must be in place before the user can tap.
 */
package com.pelvitro.iu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvitro.iu.R;
import com.pelvitro.iu.model.ExternalLink;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import rx.subjects.PublishSubject;

public class ExternalLinksDialog {
  @Nullable private final AlertDialog alertDialog;
  @Nonnull private final PublishSubject<ExternalLink> externalLinkActionObservable;

  public ExternalLinksDialog(Context context, List<ExternalLink> links) {
    this.alertDialog = create(context, links);
    this.externalLinkActionObservable = PublishSubject.create();
  }

  /**
   * The item listener reads the subject field only when clicked. By then the constructor has
   * assigned it, even though this method runs before that assignment.
   */
  private AlertDialog create(Context context, List<ExternalLink> links) {

    final ArrayAdapter<ExternalLink> adapter = new ExternalLinksAdapter(context, links);

    return new AlertDialog.Builder(context)
        .setTitle(R.string.external_link_dialog_title)
        .setAdapter(adapter, new DialogInterface.OnClickListener() {
          @Override public void onClick(final DialogInterface dialog, int which) {
            // which is the adapter position, and the adapter wraps this same list, so it indexes
            // the matching link.
            externalLinkActionObservable.onNext(links.get(which));
          }
        })
        .setNegativeButton(R.string.external_link_dialog_negative, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .create();
  }

  public void dismissDialog() {
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.dismiss();
    }
  }

  @Nullable public AlertDialog getAlertDialog() {
    return alertDialog;
  }

  @Nonnull public PublishSubject<ExternalLink> getExternalLinkActionObservable() {
    return externalLinkActionObservable;
  }

  private static class ExternalLinksAdapter extends ArrayAdapter<ExternalLink> {
    ExternalLinksAdapter(Context context, List<ExternalLink> links) {
      super(context, android.R.layout.select_dialog_singlechoice, links);
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
      View view;
      ViewHolder holder;
      // Rows are recycled. A new row is inflated and its holder stored in the tag only when no
      // view is offered; otherwise the cached holder saves another findViewById.
      if (convertView == null) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.external_links_dialog_item, parent, false);
        holder = new ViewHolder(view);
        view.setTag(holder);
      } else {
        view = convertView;
        holder = (ViewHolder) view.getTag();
      }

      ExternalLink externalLink = getItem(position);
      if (externalLink != null) {
        holder.title.setText(externalLink.getTitle());
      }

      return view;
    }

    private static class ViewHolder {
      private TextView title;

      ViewHolder(View root) {
        this.title = root.findViewById(R.id.external_link_title);
      }
    }
  }
}
