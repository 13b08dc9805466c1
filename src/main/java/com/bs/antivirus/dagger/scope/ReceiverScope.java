/*
 * A third runtime-retained javax.inject scope annotation for scoped dependency bindings.
 */
package com.bs.antivirus.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ReceiverScope {
}
