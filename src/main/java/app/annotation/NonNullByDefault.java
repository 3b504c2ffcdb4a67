/*
 * Declares a runtime-retained annotation that, through TypeQualifierDefault, applies the type
 * qualifier it carries as a default to fields, methods and parameters within whatever it
 * annotates.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.i_2;
import javax.annotation.meta.TypeQualifierDefault;

@i_2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierDefault({
        ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER
})
public @interface NonNullByDefault {
}
