package login;

import hashing.HashUtils;

import runtime.IntrinsicsUtils;

import strings.StringBuilders;

public final class PromptMessage {
    public final String type;
    public final String title;
    public final String content;

    /**
     * Only type is checked for null; title and content may be null here.
     */
    public PromptMessage(String type, String title, String content) {
        IntrinsicsUtils.checkNotNullParameter(type, "type");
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
        if (!IntrinsicsUtils.areEqual(this.type, promptMessage.type) || !IntrinsicsUtils.areEqual(this.title, promptMessage.title) || !IntrinsicsUtils.areEqual(this.content, promptMessage.content)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null content hashes as 0; title is passed to HashUtils.combine as is.
        return (this.content == null ? 0 : this.content.hashCode()) + HashUtils.combine(this.type.hashCode() * 31, 31, this.title);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PromptMessage(type=");
        sb.append(this.type);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", content=");
        return StringBuilders.appendAndToString(sb, this.content, ")");
    }
}
