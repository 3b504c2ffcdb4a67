/*
 * Declares a marker annotation that can only be placed on other annotation types. Its Java CLASS
 * retention and Kotlin BINARY retention keep it in compiled class files but do not make it visible
 * through runtime reflection.
 */
package app.bitwise;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;
import kotlin.b1_2;
import kotlin.p_2;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@b1_2(level = b1_2.a_2.ERROR)
@SinceKotlin(version = "1.3")
@p_2(level = p_2.a_2.ERROR)
public @interface ExperimentalBitwise {
}
