package com.taldevo.webphone;

import androidx.databinding.BindingBuildInfo;

/**
 * This class is annotated with @BindingBuildInfo for the data binding annotation processor.
 */
@BindingBuildInfo
public class DataBindingMarker {
}
