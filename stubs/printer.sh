#!/usr/bin/env bash
# Stand-in for a printer, which these machines lack: it starts Debian's CUPS with one default
# queue "dof" on a file: device. The queue accepts every job; CUPS keeps each job's data
# (PostScript from Java) in its spool /var/spool/cups, and `lpstat -W all -o dof` lists the jobs.
# Run it as root; it installs cups, cups-client and cups-bsd where they are missing.
set -e
if ! command -v cupsd >/dev/null || ! command -v lpadmin >/dev/null || ! command -v lpr >/dev/null; then
  apt-get update && apt-get install -y cups cups-client cups-bsd
fi
# A file: device is refused unless FileDevice is set; PreserveJobFiles keeps printed jobs' data.
grep -q '^FileDevice Yes' /etc/cups/cups-files.conf || echo 'FileDevice Yes' >> /etc/cups/cups-files.conf
grep -q '^PreserveJobFiles Yes' /etc/cups/cupsd.conf || echo 'PreserveJobFiles Yes' >> /etc/cups/cupsd.conf
# Started unless a scheduler answers: a process named cupsd (one still ending, or one that another
# namespace runs) need not serve this machine's socket. Its log tells why it did not come up.
running() { lpstat -r 2>/dev/null | grep -qx 'scheduler is running'; }
running || cupsd
for i in $(seq 1 50); do running && break; sleep 0.2; done
running || { tail -n 20 /var/log/cups/error_log >&2; exit 1; }
lpadmin -p dof -E -v file:/dev/null
lpadmin -d dof
lpstat -d
