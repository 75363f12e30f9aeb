/*
 * Immutable prompt with a type, title and content, built by handleJsonPrefixedError for modal
 * server errors and carried inside PhoneVerifyLoginResult.
 */
package login;

import kotlin.jvm.internal.Intrinsics;


public final class PromptMessage {
    public final String type;
    public final String title;
    public final String content;

    public PromptMessage(String type, String title, String content) {
        // type must be non-null; title and content may be null and are compared with the null-safe
        // areEqual.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.title = title;
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PromptMessage)) {
            return false;
        }
        PromptMessage promptMessage = (PromptMessage) obj;
        if (!Intrinsics.areEqual(this.type, promptMessage.type) || !Intrinsics.areEqual(this.title, promptMessage.title) || !Intrinsics.areEqual(this.content, promptMessage.content)) {
            return false;
        }
        return true;
    }

    /**
     * The hash is (type hash*31 + title hash)*31 + content hash; for type "a" with null title and
     * content that is (97*31)*31 = 93217.
     */
    @Override
    public final int hashCode() {
        // A null content hashes as 0, and so does a null title.
        return (this.content == null ? 0 : this.content.hashCode()) + (this.type.hashCode() * 31 + (this.title == null ? 0 : this.title.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PromptMessage(type=");
        sb.append(this.type);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", content=");
        return sb.append(this.content).append(")").toString();
    }
}
