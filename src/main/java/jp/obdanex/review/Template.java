package jp.obdanex.review;

/**
 * The dialogs' texts, in the order of Config's indexes.
 */
public enum Template {
    JAPANESE("このアプリはいかがですか？", "次へ", "ありがとうございます！ストアでレビューをお願いします。", "レビューする", "閉じる", "ご意見ありがとうございました。"),
    ENGLISH("How do you like this app?", "Next", "Thank you! Would you write a review in the store?", "Review", "Close", "Thank you for your feedback.");

    final String[] texts;

    Template(String... texts) {
        this.texts = texts;
    }
}
