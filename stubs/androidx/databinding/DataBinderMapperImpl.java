/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, the class the data binding runtime
 * (not served) looks up to reach the app's mappers; the build would generate it. It adds the
 * app's com.taldevo.webphone.DataBinderMapperImpl by name, so this folder still compiles while
 * that class is left out of the build.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.taldevo.webphone.DataBinderMapperImpl");
    }
}
