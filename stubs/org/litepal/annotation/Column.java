// Replacement for LitePal's @Column (LitePal is not served by any registry): the column
// constraints the LitePal replacement's table builder (org.litepal.crud.ModelTable) reads.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean nullable() default true;

    boolean unique() default false;

    String defaultValue() default "";
}
