/*
 * A Validator that throws ValidationException when the ContentResolver it was built with is null.
 * A non-null resolver passes silently, and nothing else about it is checked, so callers can run
 * this check before using the resolver.
 */
package com.taldevo.diagnostics.device.managers.permissions;

import android.content.ContentResolver;

import com.taldevo.diagnostics.device.ValidationException;

import org.jetbrains.annotations.Nullable;

public final class ContentResolverValidator implements Validator {

  @Nullable private final ContentResolver contentResolver;

  public ContentResolverValidator(@Nullable ContentResolver contentResolver) {
    this.contentResolver = contentResolver;
  }

  @Override
  public void validate() throws ValidationException {
    if (contentResolver == null) {
      throw new ValidationException("ContentResolver is not accessible");
    }
  }
}
