/*
 * Stand-in for the sign-in service, which is not part of this build. It knows only the accounts
 * that tests add, and refuses every other sign-in.
 */
package signin;

import java.util.HashMap;

public class SignInService {

	private static final HashMap<String, String> mAccounts = new HashMap<String, String>();

	public static void addAccount(String email, String password) {
		mAccounts.put(email, password);
	}

	public static boolean signIn(String email, String password) {
		return mAccounts.containsKey(email) && mAccounts.get(email).equals(password);
	}
}
