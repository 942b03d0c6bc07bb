#!/usr/bin/env bash
# Stand-in for the plugin's update server: serves the project folder on 127.0.0.1:8000 with python3's http.server,
# so that stubs/update-server/AllureEnchants.html (the newest version, then the address of the jar the build makes,
# target/AllureEnchants.jar) can be read by pointing the config setting Update-URL at
# http://127.0.0.1:8000/stubs/update-server/AllureEnchants.html
cd "$(dirname "$0")/../.." && exec python3 -m http.server 8000 --bind 127.0.0.1
