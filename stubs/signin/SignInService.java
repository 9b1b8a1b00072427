/*
 * Stand-in for the sign-in service: it knows only accounts that tests add.
 */
package signin;

import java.util.HashMap;

public class SignInService {

	private static final HashMap<String, String> mAccounts = new HashMap<>();

	public static void addAccount(String email, String password) {
		mAccounts.put(email, password);
	}

	public static boolean signIn(String email, String password) {
		return password.equals(mAccounts.get(email));
	}
}
