// Stand-in for the secure-DNS VPN's settings screen (its choice of DNS-over-HTTPS server), which
// DnsSettingsActivity shows: a plain fragment, since no resolver is rebuilt to choose for.
package app.intra.ui.settings;

import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {
}
