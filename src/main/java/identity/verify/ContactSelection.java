/*
 * Mutable holder of a contact bean plus a name and phone string, drawn by ContactRow.
 */
package identity.verify;

import com.norrivio.joyisland.net_work.response.ContactBean;

public final class ContactSelection {
    public ContactBean contact;
    public String name;
    public String phone;
}
