/*
 * An immutable pair of the account id and profile id that a purchase carries.
 */
package unnamed;

public record ObfuscatedAccount(String accountId, String profileId) {
}
