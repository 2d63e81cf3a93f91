// Stand-in for the secure-DNS VPN's settings screen (its choice of DNS-over-HTTPS server), which
// DnsSettingsActivity shows: a plain fragment, since there is no resolver to choose.
package app.intra.ui.settings;

import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {
}
