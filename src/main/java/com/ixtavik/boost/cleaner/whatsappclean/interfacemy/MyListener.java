/*
 * One-method callback; WhatsappTypeActivity implements setList to recount the selection.
 */
package com.ixtavik.boost.cleaner.whatsappclean.interfacemy;

public interface MyListener {
    void setList();
}
