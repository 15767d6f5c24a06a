/*
 * Intercepts content that an input method commits (such as an image) and offers it to the
 * session's content receiver before the wrapped connection sees it. commitContent wraps the
 * InputContentInfo, requests read permission when asked, builds a ClipData from the content's
 * description and URI, and packs it with the link URI and extras through a platform builder on API
 * 31 and up or a compat builder below that. The call falls through to the wrapped connection only
 * when permission fails or the receiver does not consume everything.
 */
package app.ixvenix;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import common.ContentHolder;

import contentinfo.ContentInfoApi31;

import ime.ImeHost;

import app.settings.SettingsHolder;

import viewcompat.ContentCompat;
import viewcompat.ContentInfoBuilder;
import viewcompat.ContentInfoCompatBuilder;

import widget.ImeSession;

public final class ContentInputConnection extends InputConnectionWrapper {
   public final ImeHost host;

   public ContentInputConnection(InputConnection connection, ImeHost host) {
      // The false argument makes the wrapper immutable, so the wrapped connection cannot be
      // swapped after construction.
      super(connection, false);
      this.host = host;
   }

   @Override
   public final boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
      ContentHolder holder;
      if (info == null) {
         holder = null;
      } else {
         holder = new ContentHolder(5, new SettingsHolder(4, info));
      }

      ImeSession session = (ImeSession)this.host.session;
      Bundle extras;
      // Bit 1 of flags asks for read permission on the content URI. Permission must be granted
      // before the receiver opens the URI, so a failure hands the whole commit to the wrapped
      // connection unchanged.
      if ((flags & 1) != 0) {
         try {
            InputContentInfo requested = (InputContentInfo)((SettingsHolder)holder.settings).value;
            requested.requestPermission();
         } catch (Exception e) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
            return super.commitContent(info, flags, opts);
         }

         InputContentInfo permitted = (InputContentInfo)((SettingsHolder)holder.settings).value;
         if (opts == null) {
            extras = new Bundle();
         } else {
            // Copying opts leaves the caller's bundle untouched while the content info is added
            // under the extra key.
            extras = new Bundle(opts);
         }

         extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", permitted);
      } else {
         extras = opts;
      }

      InputContentInfo content = (InputContentInfo)((SettingsHolder)holder.settings).value;
      ClipData clip = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
      ContentInfoBuilder builder;
      if (Build.VERSION.SDK_INT >= 31) {
         builder = new ContentInfoApi31(clip, 2);
      } else {
         ContentInfoCompatBuilder compat = new ContentInfoCompatBuilder();
         builder = compat;
         compat.clip = clip;
         int source = 2;
         compat.source = source;
      }

      builder.setLinkUri(content.getLinkUri());
      builder.setExtras(extras);
      // A null result means the receiver consumed everything, so true is returned and the wrapped
      // connection is never called.
      return ContentCompat.receiveContent(session, builder.build()) == null ? true : super.commitContent(info, flags, opts);
   }
}
